// Stand-in for the ad SDK's full-screen ad: showing it calls onShown, the reward listener where
// one is given, then onDismissed; nothing is drawn.
package adload;

import android.app.Activity;
import android.content.Context;

import adapi.ContentCallback;
import adapi.LoadRequest;
import adapi.RewardListener;

public class LoadedAd {
    public ContentCallback callback;

    public static void load(Context context, String unitId, LoadRequest request,
                            LoadCallback callback) {
        LoadRequest.deliver(new LoadedAd(), callback);
    }

    public void setCallback(ContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        present(callback, null);
    }

    protected static void present(ContentCallback callback, RewardListener reward) {
        if (callback != null) {
            callback.onShown();
        }
        if (reward != null) {
            reward.onRewarded();
        }
        if (callback != null) {
            callback.onDismissed();
        }
    }
}
