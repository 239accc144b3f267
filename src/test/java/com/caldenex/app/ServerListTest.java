/*
 * Checks the main screen after the server list is fetched from the test server: on success the
 * connected layout shows the first server, its flag, the first network and the list version; on
 * failure the disconnected layout stays, and a toast appears only for a fetch called with true.
 */
package com.caldenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServerListTest extends AppTestBase {
    @Test
    public void loadedListShowsFirstServerAndNetwork() {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.binding.connectedLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.disconnectedLayout.getVisibility());
        assertEquals("United States 1", ((TextView) activity.findViewById(R.id.serverName)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.serverFlag)).getDrawable());
        assertEquals("Direct", ((TextView) activity.findViewById(R.id.networkName)).getText().toString());
        assertEquals("Plain TCP connection", ((TextView) activity.findViewById(R.id.networkInfo)).getText().toString());
        assertEquals("Server list version 1.4", activity.binding.updateText.getText().toString());
    }

    @Test
    public void failedFetchShowsMessageOnlyWhenAskedAndKeepsDisconnectedLayout() throws Exception {
        server.stop();
        // Built directly after the server is stopped, so the start-up fetch fails.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sleep gives the start-up fetch time to fail before the queued main-thread work is
        // run.
        Thread.sleep(500);
        idle();
        assertNull(ShadowToast.getLatestToast());

        activity.fetchServerList(true);
        // Waits until a toast exists, since the failed fetch reports later.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.server_list_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.disconnectedLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.connectedLayout.getVisibility());
    }
}
