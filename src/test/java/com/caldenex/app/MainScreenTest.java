/*
 * Launches the main activity once and checks what it shows at start: the binding's toolbar is the
 * same view found by its id, an action bar is set, the bottom navigation menu holds four items,
 * and the network button is visible and reads "Connect".
 */
package com.caldenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {
    @Test
    public void startShowsToolbarBottomBarAndConnectButton() {
        MainActivity activity = launch();
        assertEquals(activity.binding.toolbar, activity.findViewById(R.id.toolbar));
        assertNotNull(activity.getSupportActionBar());
        assertEquals(4, activity.binding.bottomNav.getMenu().size());
        assertEquals(View.VISIBLE, activity.binding.networkButton.getVisibility());
        assertEquals("Connect", activity.binding.networkButton.getText().toString());
    }
}
