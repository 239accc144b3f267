package vpn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogBuffer;

/**
 * The tunnel's state, shared by the services and the screen: "Disconnected", "Connecting" or
 * "Connected". statusListeners is guarded by the VpnState.class lock.
 */
public final class VpnState {
    public static volatile String status = "Disconnected";
    public static final ArrayList<VpnStatusListener> statusListeners = new ArrayList<>();
    private static final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();

    private VpnState() {
    }

    public static boolean isActive() {
        return !"Disconnected".equals(status);
    }

    public static synchronized void addStatusListener(VpnStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static void addTrafficListener(TrafficListener listener) {
        if (!trafficListeners.contains(listener)) {
            trafficListeners.add(listener);
        }
    }

    public static void removeTrafficListener(TrafficListener listener) {
        trafficListeners.remove(listener);
    }

    public static void reportTraffic(long download, long upload) {
        for (TrafficListener listener : trafficListeners) {
            listener.updateTraffic(download, upload);
        }
    }

    /**
     * Sets the status, logs it and tells each status listener.
     */
    public static void updateStatus(String newStatus) {
        List<VpnStatusListener> listeners;
        synchronized (VpnState.class) {
            status = newStatus;
            listeners = new ArrayList<>(statusListeners);
        }
        LogBuffer.entries.add(newStatus);
        for (VpnStatusListener listener : listeners) {
            listener.onStatus(newStatus);
        }
    }

    /**
     * Tells each status listener that an OpenVPN profile can be submitted.
     */
    public static void notifyReady() {
        List<VpnStatusListener> listeners;
        synchronized (VpnState.class) {
            listeners = new ArrayList<>(statusListeners);
        }
        for (VpnStatusListener listener : listeners) {
            listener.onReady();
        }
    }
}
