package app.ui;

import android.app.Activity;

import com.caldenex.app.MainApplication;
import com.google.android.gms.internal.ads.AppOpenAd;

import adapi.LoadRequest;
import listener.ItemCallback;
import requests.RequestBuilder;

/**
 * Loads one app-open ad and shows it over the activity in front once it has loaded.
 */
public final class AppOpenAdManager {
    public final MainApplication application;
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;
    /**
     * When the ad held was loaded, in milliseconds since the epoch.
     */
    public long loadTime;

    public AppOpenAdManager(MainApplication application) {
        this.application = application;
    }

    public void loadAd() {
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(application, "ca-app-pub-0000000000000000/0000000003",
                new LoadRequest(new RequestBuilder(14)),
                new AppOpenAdLoadCallback(this, new ItemCallback(application, 0)));
    }

    /**
     * Shows the ad just loaded over the activity in front, unless one is showing already.
     */
    public void onAdLoaded() {
        Activity activity = application.currentActivity;
        if (appOpenAd == null || isShowingAd || activity == null) {
            return;
        }
        isShowingAd = true;
        appOpenAd.setCallback(new AdEventListener(this, 3));
        appOpenAd.show(activity);
    }

    /**
     * Called once the ad is gone, dismissed or failed to show; onComplete, when given, runs then.
     */
    public void finishShowing(Runnable onComplete) {
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
