// Stand-in for the ad SDK's banner listener.
package adapi;

public abstract class AdStateListener {
    public void onLoadFailed(LoadError error) {
    }
}
