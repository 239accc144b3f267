/*
 * Receives the download and upload byte counts that VpnState reports.
 */
package vpn;

public interface TrafficListener {
    void updateTraffic(long download, long upload);
}
