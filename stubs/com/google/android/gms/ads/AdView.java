// Stand-in for the ad SDK's banner view: an empty view whose load answers its listener on the
// main thread (see adapi.LoadRequest); nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import adapi.AdStateListener;
import adapi.LoadError;
import adapi.LoadRequest;

public class AdView extends View {
    private AdStateListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(LoadRequest request) {
        boolean fail = LoadRequest.takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail && listener != null) {
                listener.onLoadFailed(new LoadError("No fill"));
            }
        });
    }

    public void setAdListener(AdStateListener listener) {
        this.listener = listener;
    }
}
