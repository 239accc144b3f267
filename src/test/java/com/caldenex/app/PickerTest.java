/*
 * Exercises the two list pickers through the main screen: a button opens a dialog fragment, found
 * by its tag, and tapping a row closes it and puts the choice into the main screen's text and into
 * prefs under a position key. The server test then reopens the dialog to check that the stored
 * position picks the activated row, and that its close button keeps that position.
 */
package com.caldenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import dialog.NetworkListDialog;
import dialog.ServerListDialog;

public class PickerTest extends AppTestBase {
    @Test
    public void serverPickerChoosesTappedServer() {
        MainActivity activity = launch();
        // Here connectButton opens the server picker, and serverButton opens the network picker
        // below.
        activity.binding.connectButton.performClick();
        ServerListDialog dialog = (ServerListDialog) shown(activity, "ServerListDialog");
        assertEquals(4, dialog.items.size());

        // Row 1 of the four is the second server, so the name shown afterwards is "Germany 1" and
        // SERVER_POSITION becomes 1.
        tapRow(dialog.requireView(), 1);
        assertNull(shown(activity, "ServerListDialog"));
        assertEquals("Germany 1", ((TextView) activity.findViewById(R.id.serverName)).getText().toString());
        assertTrue(activity.hasSelectedServer());

        // Reopened, the list marks the saved row; its close button changes nothing.
        activity.binding.connectButton.performClick();
        dialog = (ServerListDialog) shown(activity, "ServerListDialog");
        RecyclerView list = layOut(dialog.requireView());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.isActivated());
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.isActivated());
        dialog.binding.button.performClick();
        assertNull(shown(activity, "ServerListDialog"));
        assertEquals(1, activity.prefs.getInt("SERVER_POSITION", -1));
    }

    @Test
    public void networkPickerChoosesTappedNetwork() {
        MainActivity activity = launch();
        activity.binding.serverButton.performClick();
        NetworkListDialog dialog = (NetworkListDialog) shown(activity, "NetworkListDialog");
        assertEquals(2, dialog.items.size());
        tapRow(dialog.requireView(), 1);
        assertNull(shown(activity, "NetworkListDialog"));
        assertEquals("SSL Tunnel", ((TextView) activity.findViewById(R.id.networkName)).getText().toString());
        assertEquals(1, activity.prefs.getInt("NETWORK_POSITION", -1));
    }
}
