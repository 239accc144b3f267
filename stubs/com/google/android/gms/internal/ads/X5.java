// Stand-in for the ad SDK's app-open ad (see adload.LoadedAd).
package com.google.android.gms.internal.ads;

import android.content.Context;

import adapi.LoadRequest;
import adload.LoadCallback;
import adload.LoadedAd;

public class X5 extends LoadedAd {
    public static void a(Context context, String unitId, LoadRequest request, LoadCallback callback) {
        LoadRequest.deliver(new X5(), callback);
    }
}
