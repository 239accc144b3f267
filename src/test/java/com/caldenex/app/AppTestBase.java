package com.caldenex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.caldenex.app.service.OpenVPNService;
import com.caldenex.app.service.VPNService;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ListServer;
import vpn.VpnState;

/**
 * Starts the server-list stand-in and the two tunnel services as the system would bind them,
 * and opens MainActivity on them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ListServer server;
    protected VPNService vpnService;
    protected OpenVPNService openVpnService;
    protected Application app;

    @Before
    public void startStandIns() throws Exception {
        VpnState.statusListeners.clear();
        VpnState.status = "Disconnected";
        TedPermissionActivity.listenerStack = null;
        // The user has given the VPN consent before.
        ShadowVpnService.setPrepareResult(null);
        server = ListServer.start(0, Paths.get("stubs/server/data"));
        MainDetail.serverUrl = "http://localhost:" + server.port() + "/";
        app = RuntimeEnvironment.getApplication();
        vpnService = Robolectric.buildService(VPNService.class).create().get();
        openVpnService = Robolectric.buildService(OpenVPNService.class).create().get();
        bind(new Intent(app, VPNService.class), vpnService.onBind(new Intent()));
        Intent openVpnBind = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.ACTION_BIND);
        bind(openVpnBind, openVpnService.onBind(openVpnBind));
    }

    private void bind(Intent intent, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    /** MainActivity started and resumed, with the server list shown. */
    protected MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.config.getServers() != null);
        shadowOf(app).clearStartedServices();
        return activity;
    }

    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands every intent the app started to the service it names, as the system would. */
    protected void runStartedServices() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(VPNService.class.getName())) {
                vpnService.onStartCommand(intent, 0, 1);
            } else {
                openVpnService.onStartCommand(intent, 0, 1);
            }
            idle();
        }
    }

    /** The dialog fragment shown under tag, or null. */
    protected static Fragment shown(MainActivity activity, String tag) {
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks a server from the list and types credentials, as the user does. */
    protected static void choose(MainActivity activity, int server, String user, String password) {
        activity.binding.connectButton.performClick();
        tapRow(shown(activity, "ServerListDialog").requireView(), server);
        activity.binding.usernameInput.setText(user);
        activity.binding.passwordInput.setText(password);
    }

    /** The list of a dialog's view, with its rows laid out. */
    protected static RecyclerView layOut(View view) {
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps row position of the list shown in view. */
    protected static void tapRow(View view, int position) {
        layOut(view).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
