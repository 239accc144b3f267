// Stand-in for the ad SDK's rewarded interstitial (see adload.LoadedAd): show(activity, reward)
// shows it and rewards.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adapi.LoadRequest;
import adapi.RewardListener;
import adload.LoadCallback;
import adload.LoadedAd;

public class RewardedInterstitialAd extends LoadedAd {
    public static void load(Context context, String unitId, LoadRequest request,
                            LoadCallback callback) {
        LoadRequest.deliver(new RewardedInterstitialAd(), callback);
    }

    public void show(Activity activity, RewardListener reward) {
        present(callback, reward);
    }
}
