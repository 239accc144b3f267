// Stand-in for the ad SDK's load callback.
package adload;

import adapi.LoadError;

public abstract class LoadCallback {
    public void onLoaded(Object ad) {
    }

    public void onFailed(LoadError error) {
    }
}
