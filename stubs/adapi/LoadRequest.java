// Stand-in for the ad SDK's ad request (no ad network is reached here): loads answer on the main
// thread and succeed, unless a test's own call to failNextLoad() makes the next one fail.
package adapi;

import android.os.Handler;
import android.os.Looper;

import adload.LoadCallback;
import requests.RequestBuilder;

public class LoadRequest {
    private static boolean failNext;
    public final RequestBuilder builder;

    public LoadRequest(RequestBuilder builder) {
        this.builder = builder;
    }

    public static synchronized void failNextLoad() {
        failNext = true;
    }

    /**
     * True once after failNextLoad().
     */
    public static synchronized boolean takeFailure() {
        boolean fail = failNext;
        failNext = false;
        return fail;
    }

    /**
     * Answers a load of ad through callback, later on the main thread.
     */
    public static void deliver(Object ad, LoadCallback callback) {
        boolean fail = takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                callback.onFailed(new LoadError("No fill"));
            } else {
                callback.onLoaded(ad);
            }
        });
    }
}
