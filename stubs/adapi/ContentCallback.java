// Stand-in for the ad SDK's full-screen content callback.
package adapi;

public abstract class ContentCallback {
    public void onShown() {
    }

    public void onShowFailed(LoadError error) {
    }

    public void onDismissed() {
    }
}
