package com.caldenex.app.service;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayDeque;

import device.PacketTunnel;
import vpn.VpnState;

/**
 * Connects OpenVPN profiles. Clients bind with net.openvpn.openvpn.BIND and attach themselves to
 * clients; a net.openvpn.openvpn.CONNECT intent carries the profile and the credentials.
 */
public class OpenVPNService extends VpnService {
    public static final String ACTION_BIND = "net.openvpn.openvpn.BIND";
    public static final String ACTION_CONNECT = "net.openvpn.openvpn.CONNECT";

    private final IBinder binder = new LocalBinder();
    public final ArrayDeque clients = new ArrayDeque<>();
    /**
     * The profile and user of the last connect.
     */
    public String profile;
    public String username;

    public final class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ACTION_BIND.equals(intent.getAction()) ? binder : super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CONNECT.equals(intent.getAction())) {
            profile = intent.getStringExtra("net.openvpn.openvpn.PROFILE");
            username = intent.getStringExtra("net.openvpn.openvpn.USERNAME");
            Log.d("OpenVPNService", String.format("SERV: connect %s proto=%s n_clients=%d", profile,
                    intent.getStringExtra("net.openvpn.openvpn.PROTO"), clients.size()));
            PacketTunnel.open(profile);
            VpnState.updateStatus("Connected");
        }
        return START_NOT_STICKY;
    }

    public long bytesIn() {
        PacketTunnel tunnel = PacketTunnel.current();
        return tunnel == null ? 0 : tunnel.received;
    }

    public long bytesOut() {
        PacketTunnel tunnel = PacketTunnel.current();
        return tunnel == null ? 0 : tunnel.sent;
    }
}
