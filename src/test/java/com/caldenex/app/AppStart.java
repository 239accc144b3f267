/*
 * Runs the app against a local list server and prints every visible non-empty text of the main
 * screen, without asserting anything.
 */
package com.caldenex.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;

import server.ListServer;

/**
 * The README's start command: starts the server-list stand-in, opens MainActivity in
 * Robolectric, waits for the list and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, read back through port().
        ListServer server = ListServer.start(0, Paths.get("stubs/server/data"));
        MainDetail.serverUrl = "http://localhost:" + server.port() + "/";
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            // Polls up to 50 times, 100 ms apart, idling the main looper so the posted list update
            // can run; on timeout it still prints.
            for (int i = 0; i < 50 && activity.config.getServers() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("MainActivity: " + controller.get().getLifecycle().getCurrentState());
            print(activity.getWindow().getDecorView(), "");
        } finally {
            // Stopped even when the run throws.
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // The indent is passed on unchanged, so all lines print at the same level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
