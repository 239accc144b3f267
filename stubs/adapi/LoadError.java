// Stand-in for the ad SDK's load and show error.
package adapi;

public class LoadError {
    public final String message;

    public LoadError(String message) {
        this.message = message;
    }
}
