package app.ui;

import com.caldenex.app.MainActivity;

import adapi.LoadError;
import adload.LoadCallback;
import adload.LoadedAd;

/**
 * Callback for ad loading events of the two ads held by the main activity.
 */
public final class AdLoadCallback extends LoadCallback {
    // Integer identifying which ad this callback loads (0: second ad, otherwise: first ad).
    public final int kind;
    // Reference to the main activity for updating the ad variables.
    public final MainActivity activity;

    /**
     * Constructs an AdLoadCallback.
     *
     * @param activity The hosting MainActivity instance for updating the ad variables.
     * @param kind     Which ad this callback loads (0: second ad, otherwise: first ad).
     */
    public AdLoadCallback(MainActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Callback invoked when an ad fails to load. Resets the ad variable to null based on the kind.
     *
     * @param error The ad error that occurred during loading.
     */
    @Override
    public final void onFailed(LoadError error) {
        // A failed load empties only the slot this callback fills, leaving the other ad untouched.
        switch (kind) {
            case 0:
                activity.adTwo = null;
                break;
            default:
                activity.adOne = null;
                break;
        }
    }

    /**
     * Callback invoked when an ad is loaded successfully.
     * Sets the ad variable to the loaded ad based on the kind and attaches a content callback.
     *
     * @param adObject The loaded ad object (cast to LoadedAd).
     */
    @Override
    public final void onLoaded(Object adObject) {
        switch (kind) {
            case 0:
                // adObject must be a LoadedAd, or the cast throws ClassCastException.
                LoadedAd adTwo = (LoadedAd) adObject;
                activity.adTwo = adTwo;
                // Listener kind 0 reloads the second ad on dismissal, and kind 2 (below) reloads
                // the first.
                adTwo.setCallback(new AdEventListener(this, 0));
                break;
            default:
                LoadedAd adOne = (LoadedAd) adObject;
                activity.adOne = adOne;
                adOne.setCallback(new AdEventListener(this, 2));
                break;
        }
    }
}
