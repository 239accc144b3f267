package tunnel;

/**
 * Bytes moved by the SSH and DNS tunnels and the start of the current connection. Read and
 * written under the counter's own lock.
 */
public final class TrafficCounter {
    /**
     * Bytes received.
     */
    public long bytes;
    /**
     * Bytes sent.
     */
    public long sent;
    public boolean running;
    /**
     * SystemClock.elapsedRealtime() at the start of the connection.
     */
    public long startTime;

    public synchronized long getTotal() {
        return sent;
    }
}
