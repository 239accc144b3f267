package app.ui;

import android.util.Log;

import com.caldenex.app.MainApplication;
import com.google.android.gms.internal.ads.AppOpenAd;

import adapi.LoadError;
import adload.LoadCallback;
import listener.ItemCallback;

import java.util.Date;

/**
 * Callback for app open ad loading events, responsible for handling loaded and failed load
 * scenarios.
 */
public final class AppOpenAdLoadCallback extends LoadCallback {
    /**
     * Reference to the app open ad manager for updating ad loading state.
     */
    public final AppOpenAdManager manager;
    /**
     * Holder of the application that is notified once the ad is loaded.
     */
    public final ItemCallback application;

    /**
     * Constructs an AppOpenAdLoadCallback.
     *
     * @param manager     The app open ad manager to update after ad loading completes.
     * @param application The holder of the application to notify.
     */
    public AppOpenAdLoadCallback(AppOpenAdManager manager, ItemCallback application) {
        super();
        this.manager = manager;
        this.application = application;
    }

    /**
     * Callback invoked when an app open ad fails to load.
     * Sets loading flag to false and logs the error.
     *
     * @param error The ad error that occurred during loading.
     */
    @Override
    public final void onFailed(LoadError error) {
        // isLoadingAd is cleared on failure as well as on success. The held appOpenAd is left
        // unchanged here.
        manager.isLoadingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + error.message);
    }

    /**
     * Callback invoked when an app open ad is loaded successfully.
     * Updates the ad variable, loading flag and timestamp, and notifies the application.
     *
     * @param adObject The loaded app open ad object (cast to AppOpenAd).
     */
    @Override
    public final void onLoaded(Object adObject) {
        AppOpenAd ad = (AppOpenAd) adObject;
        manager.appOpenAd = ad;
        manager.isLoadingAd = false;
        // loadTime is in milliseconds since the epoch.
        manager.loadTime = new Date().getTime();
        // The manager state is set before appOpenHandler.onAdLoaded runs, so the handler sees the
        // new ad with loading already false.
        Log.d("AppOpenAdManager", "onAdLoaded.");
        ((MainApplication) this.application.owner).appOpenHandler
                .onAdLoaded();
    }
}
