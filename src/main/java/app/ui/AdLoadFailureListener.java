package app.ui;

import android.util.Log;

import adapi.AdStateListener;
import adapi.LoadError;

/**
 * Callback for ad loading failure events, providing logging for debugging purposes.
 */
public final class AdLoadFailureListener extends AdStateListener {
    /**
     * Constructs an AdLoadFailureListener.
     */
    public AdLoadFailureListener() {
        super();
    }

    /**
     * Callback invoked when an ad fails to load.
     * Logs the error message for debugging purposes.
     *
     * @param error The ad error that occurred during loading.
     */
    @Override
    public final void onLoadFailed(LoadError error) {
        // Only logs the error. There is no retry and no state change.
        Log.e("AdMob", "Ad failed to load: " + error.message);
    }
}
