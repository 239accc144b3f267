/*
 * Walks the connect flow: a full connect and disconnect, an OpenVPN server, the pre-start checks
 * in order, a server missing fields, and the VPN consent request.
 */
package com.caldenex.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

public class ConnectTest extends AppTestBase {
    private MainActivity activity;

    /**
     * Clicks networkButton and returns the status text, which shows either the tunnel state or the
     * message of the failed check.
     */
    private String connect() {
        activity.binding.networkButton.performClick();
        idle();
        return activity.binding.statusText.getText().toString();
    }

    @Test
    public void connectCountsTimeThenDisconnects() {
        activity = launch();
        choose(activity, 0, "alice", "secret");
        connect();
        // The tunnel only starts once the start intent is handed to VPNService here.
        runStartedServices();
        assertEquals("Connected", activity.binding.statusText.getText().toString());
        assertEquals(View.GONE, activity.binding.loginContainer.getVisibility());

        // 1536 bytes is 1536 / 1024 = 1.5 in the second unit, formatted with one decimal as 1.5
        // KB; sent stays 0, shown as 0 B.
        activity.trafficCounter.bytes = 1536;
        // Advancing the clock 3.5 s shows 00:00:03, so partial seconds are dropped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("Connected for 00:00:03", activity.binding.elapsedTimeText.getText().toString());
        assertEquals("1.5 KB", ((TextView) activity.findViewById(R.id.downloadText)).getText().toString());
        assertEquals("0 B", ((TextView) activity.findViewById(R.id.uploadText)).getText().toString());
        // Only the prefix is checked, so any remaining time from 00:59:50 to 00:59:59 passes.
        assertTrue(activity.binding.remainingTimeText.getText().toString().startsWith("00:59:5"));

        // The status still reads Connected right after the click; Disconnected appears only after
        // the service handles the stop.
        assertEquals("Connected", connect());
        runStartedServices();
        assertEquals("Disconnected", activity.binding.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.loginContainer.getVisibility());

        // The credentials were saved as typed and come back on the next start.
        MainActivity next = launch();
        assertEquals("alice", next.binding.usernameInput.getText().toString());
    }

    @Test
    public void openVpnServerConnectsThroughOpenVpnService() {
        activity = launch();
        choose(activity, 1, "bob", "pw");
        connect();
        runStartedServices();
        // Row 1 is an OpenVPN server, so its profile name, username and the activity as a client
        // reach OpenVPNService.
        assertEquals("Germany 1", openVpnService.profile);
        assertEquals("bob", openVpnService.username);
        assertTrue(openVpnService.clients.contains(activity));
        assertEquals("Connected", activity.binding.statusText.getText().toString());
    }

    @Test
    public void checksRunInOrderAndStopTheClick() {
        activity = launch();
        assertEquals(activity.getString(R.string.select_server_first), connect());
        choose(activity, 0, "alice", "");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // Taking the network away makes the internet check fail; it is restored before the
        // credentials check.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(activity.getString(R.string.check_internet), connect());
        shadowOf(manager).setActiveNetworkInfo(online);
        assertEquals(activity.getString(R.string.enter_credentials), connect());
        // A saved server that the loaded list no longer holds has to be picked again.
        ((SharedPreferences) activity.prefs.store).edit().putInt("SERVER_POSITION", 9).commit();
        // Position 9 is past the loaded list, so the chosen server comes back empty.
        assertEquals(activity.getString(R.string.select_server_first), connect());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void serverLackingItsFieldsShowsThePrompt() {
        activity = launch();
        choose(activity, 2, "alice", "secret");
        // Row 2 lacks fields a connection needs, so a prompt titled with the server name opens
        // instead of the tunnel.
        assertEquals(activity.getString(R.string.config_missing), connect());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Singapore 1", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        prompt.findViewById(R.id.button).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tunnelStartsOnlyOnceVpnConsentIsGiven() {
        activity = launch();
        choose(activity, 0, "alice", "secret");
        // A non-null prepare result means consent is still needed, so the click asks for it
        // instead of starting.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.SETUP_VPN"));
        connect();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedService());

        connect();
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cleared so prepare no longer asks for consent by the time the OK result arrives.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("com.caldenex.app:startTunnel", shadowOf(app).getNextStartedService().getAction());
    }
}
