// Stand-in for the device's packet tunnel (the VPN interface and what moves packets through it
// are the device's, not rebuilt here): the services open and close the one tunnel; its byte
// counters stay at what was moved, which here is nothing.
package device;

public final class PacketTunnel {
    private static PacketTunnel current;
    public final String server;
    public long received;
    public long sent;

    private PacketTunnel(String server) {
        this.server = server;
    }

    public static synchronized PacketTunnel open(String server) {
        current = new PacketTunnel(server);
        return current;
    }

    public static synchronized void close() {
        current = null;
    }

    public static synchronized PacketTunnel current() {
        return current;
    }
}
