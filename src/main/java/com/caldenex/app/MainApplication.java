package com.caldenex.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ui.AppOpenAdManager;

/**
 * Loads the app-open ad at start and keeps track of the activity in front, over which it is
 * shown.
 */
public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public AppOpenAdManager appOpenHandler;
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        appOpenHandler = new AppOpenAdManager(this);
        appOpenHandler.loadAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // An ad that loaded while no activity was in front is shown now; one showing stays.
        appOpenHandler.onAdLoaded();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
