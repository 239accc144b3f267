/*
 * Drives the bottom bar: the detail item opens a dialog that shows a fetched list until closed,
 * the link items start view intents, and reset asks before clearing the app's data.
 */
package com.caldenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import dialog.CustomViewDialog;
import dialog.DetailDialog;

public class BottomBarTest extends AppTestBase {
    @Test
    public void detailItemShowsFetchedListUntilClosed() {
        MainActivity activity = launch();
        activity.binding.bottomNav.findViewById(R.id.nav_detail).performClick();
        DetailDialog dialog = (DetailDialog) shown(activity, "DetailDialog");
        // Waits for the three fetched entries and for binding.layout to go, then lays the list out
        // so row 1 has a view.
        waitFor(() -> dialog.items.size() == 3);
        waitFor(() -> dialog.binding.layout.getVisibility() == View.GONE);
        View row = layOut(dialog.requireView()).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Japan 1 is online", ((TextView) row.findViewById(R.id.message)).getText().toString());

        // The dialog's button closes it, so the fragment is no longer found by its tag.
        dialog.binding.button.performClick();
        assertNull(shown(activity, "DetailDialog"));
    }

    @Test
    public void linkItemsOpenPagesAndResetAsksFirst() {
        MainActivity activity = launch();
        click(activity, R.id.nav_group);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the start of the group page address is checked.
        assertTrue(page.getDataString().startsWith("https://www.facebook.com/groups/"));
        click(activity, R.id.nav_store);
        assertEquals("https://play.google.com/store/apps/details?id=com.caldenex.app",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // "No" only closes the question.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // am is read after each answer, so the cleared flag shows which choice cleared data.
        click(activity, R.id.nav_reset);
        ((CustomViewDialog) shown(activity, "Reset")).customView.findViewById(R.id.btn_no).performClick();
        assertNull(shown(activity, "Reset"));
        // No leaves the user data as it was.
        assertFalse(shadowOf(am).isApplicationUserDataCleared());

        // "Yes" closes it and clears the app's data; the pm on the tests' PATH fails, so ActivityManager does.
        click(activity, R.id.nav_reset);
        ((CustomViewDialog) shown(activity, "Reset")).customView.findViewById(R.id.btn_yes).performClick();
        assertNull(shown(activity, "Reset"));
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
    }

    /**
     * Clicks a bottom-bar item, then idles the main looper so the started activity or shown dialog
     * is recorded.
     */
    private static void click(MainActivity activity, int item) {
        activity.binding.bottomNav.findViewById(item).performClick();
        idle();
    }
}
