package ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.caldenex.app.service.OpenVPNService;
import com.caldenex.app.service.VPNService;

import dialog.ServerListDialog;
import tunnel.OwnerCallback;
import tunnel.TrafficCounter;
import util.AppPrefs;
import util.ServerConfig;

/**
 * Holds what the main screen shares with its dialogs and the tunnel services: the preferences,
 * the server list, the bound services and the traffic counter.
 */
public class BaseActivity extends AppCompatActivity {
    public final AppPrefs prefs = new AppPrefs(0, false);
    public final ServerConfig config = new ServerConfig(prefs);
    public final TrafficCounter trafficCounter = OwnerCallback.getInstance().getCounter();
    public OpenVPNService openVpnServiceRef;
    public VPNService vpnServiceRef;

    public final ServiceConnection openVpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof OpenVPNService.LocalBinder) {
                openVpnServiceRef = ((OpenVPNService.LocalBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            openVpnServiceRef = null;
        }
    };

    public final ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof VPNService.LocalBinder) {
                vpnServiceRef = ((VPNService.LocalBinder) service).getService();
                // The service reads the chosen server's type from here when a tunnel starts.
                vpnServiceRef.config = config;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnServiceRef = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The settings screen edits the default preferences, so the app keeps everything there.
        prefs.store = config.store = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * OpenVPN's bytes received (first) and sent (second). Throws while OpenVPNService is not bound.
     */
    public final Pair<Long, Long> getTrafficInfo() {
        return Pair.create(openVpnServiceRef.bytesIn(), openVpnServiceRef.bytesOut());
    }

    /**
     * Shows a newly loaded list in the server list when that dialog is open. It reads the list
     * held here and never fetches.
     */
    public final void updateServerList() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ServerListDialog");
        if (fragment instanceof ServerListDialog && fragment.getView() != null) {
            fragment.onViewCreated(fragment.getView(), null);
        }
    }
}
