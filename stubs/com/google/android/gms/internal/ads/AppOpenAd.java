// Stand-in for the ad SDK's app-open ad (see adload.LoadedAd).
package com.google.android.gms.internal.ads;

import android.content.Context;

import adapi.LoadRequest;
import adload.LoadCallback;
import adload.LoadedAd;

public class AppOpenAd extends LoadedAd {
    public static void load(Context context, String unitId, LoadRequest request,
                            LoadCallback callback) {
        LoadRequest.deliver(new AppOpenAd(), callback);
    }
}
