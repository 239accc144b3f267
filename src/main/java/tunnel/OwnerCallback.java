package tunnel;

/**
 * Owns the one traffic counter of the process, shared by the tunnel and the screen.
 */
public final class OwnerCallback {
    private static OwnerCallback instance;
    private final TrafficCounter counter = new TrafficCounter();

    private OwnerCallback() {
    }

    public static synchronized OwnerCallback getInstance() {
        if (instance == null) {
            instance = new OwnerCallback();
        }
        return instance;
    }

    public TrafficCounter getCounter() {
        return counter;
    }
}
