// Stand-in for the consent SDK's client: informationProvider lazily holds the consent
// information, executor runs the update tasks (on the main thread here).
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ConsentClient {
    public final ConsentInformationProvider informationProvider =
            new ConsentInformationProvider(this);
    public final Executor executor;

    private ConsentClient() {
        Handler main = new Handler(Looper.getMainLooper());
        this.executor = main::post;
    }

    public static ConsentClient get(Context context) {
        return new ConsentClient();
    }
}
