package vpn;

public interface VpnStatusListener {
    void onStatus(String status);

    /**
     * The tunnel service is up and waits for an OpenVPN profile to connect.
     */
    void onReady();
}
