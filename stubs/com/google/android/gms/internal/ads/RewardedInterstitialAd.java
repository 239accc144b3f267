// Stand-in for the ad SDK's rewarded interstitial (see adload.LoadedAd): content.callback is its
// content callback, show(activity, reward) shows it and rewards.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adapi.ContentCallback;
import adapi.LoadRequest;
import adapi.RewardListener;
import adload.LoadCallback;
import adload.LoadedAd;

public class RewardedInterstitialAd extends LoadedAd {
    public final Content content = new Content();

    public static final class Content {
        public ContentCallback callback;
    }

    public static void load(Context context, String unitId, LoadRequest request,
                            LoadCallback callback) {
        LoadRequest.deliver(new RewardedInterstitialAd(), callback);
    }

    public void show(Activity activity, RewardListener reward) {
        present(content.callback, reward);
    }
}
