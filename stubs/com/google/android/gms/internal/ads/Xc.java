// Stand-in for the ad SDK's rewarded interstitial (see adload.LoadedAd): c.a is its content
// callback, b(..) shows it and rewards.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adapi.ContentCallback;
import adapi.LoadRequest;
import adapi.RewardListener;
import adload.LoadCallback;
import adload.LoadedAd;

public class Xc extends LoadedAd {
    public final Content c = new Content();

    public static final class Content {
        public ContentCallback a;
    }

    public static void a(Context context, String unitId, LoadRequest request, LoadCallback callback) {
        LoadRequest.deliver(new Xc(), callback);
    }

    public void b(Activity activity, RewardListener reward) {
        present(c.a, reward);
    }
}
