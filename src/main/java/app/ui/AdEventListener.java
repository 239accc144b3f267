/*
 * Routes full-screen ad events to the owner that built the listener, with kind deciding how the
 * stored target is cast and what is done. AdLoadCallback creates kinds 0 and 2, so a dismissal
 * starts loading of the matching ad of the activity's pair. InterstitialLoadCallback creates kind
 * 1. Kind 3 resets an app open manager before finishing the show. The adapter constructor fixes
 * kind 4, which relays open and close events to a remote listener on the main thread.
 */
package app.ui;

import android.os.RemoteException;
import android.util.Log;

import com.caldenex.app.MainActivity;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.InterstitialEventsForwarder;

import adapi.ContentCallback;
import adapi.LoadError;
import checks.ThreadCheck;
import logging.AdLog;
import mediation.InterstitialEvents;

/**
 * kind picks the target type: 0 and 2 an AdLoadCallback, 1 a MainActivity, 3 an AppOpenAdManager,
 * 4 an InterstitialEventsForwarder. A mismatched pair throws ClassCastException.
 */
public final class AdEventListener extends ContentCallback {
    /**
     * Fixed at construction and read by every event method, so one listener never changes how it
     * treats its target.
     */
    public final int kind;
    /**
     * Held as Object and cast only inside the branch an event takes, so nothing checks its type at
     * construction.
     */
    public final Object target;

    private void ignoreClicked() {

    }
    private void ignoreImpression() {

    }

    public AdEventListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * The adapter argument is not kept; only the events object becomes the target, and kind 4
     * sends it to the forwarder branches of onDismissed and onShown.
     */
    public AdEventListener(AbstractAdViewAdapter abstractAdViewAdapter, InterstitialEvents events) {
        this.kind = 4;
        this.target = events;
    }

    @Override
    public final void onDismissed() {
        Object obj = this.target;
        switch (kind) {
            // Kind 0 is attached to the second ad, so its dismissal calls loadSecondAd through the
            // owning callback's activity; kind 2 does the same for the first ad.
            case 0:
                ((AdLoadCallback) obj).activity.loadSecondAd();
                return;
            // Kind 1 does nothing on dismissal; its interstitial reference is cleared only when
            // showing fails.
            case 1:
                return;
            case 2:
                ((AdLoadCallback) obj).activity.loadFirstAd();
                return;
            case 3:
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) obj;
                // The ad and the showing flag are both reset before finishShowing runs, so that
                // call finds the manager idle.
                appOpenAdManager.appOpenAd = null;
                appOpenAdManager.isShowingAd = false;
                Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                appOpenAdManager.finishShowing(null);
                return;
            // Any kind outside 0 to 3 lands here, so its target must be a forwarder; the thread
            // check runs before the remote call.
            default:
                InterstitialEventsForwarder listener = (InterstitialEventsForwarder) obj;
                ThreadCheck.requireMainThread("#008 Must be called on the main UI thread.");
                AdLog.debug("Adapter called onAdClosed.");
                try {
                    listener.remote.onAdClosed();
                    return;
                } catch (RemoteException e) {
                    AdLog.warn("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public void onShowFailed(LoadError error) {
        // Only kinds 1 and 3 react to a failed show; kinds 0, 2 and 4 return at once.
        switch (kind) {
            case 1:
                ((MainActivity) this.target).interstitialAd = null;
                return;
            case 3:
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) this.target;
                appOpenAdManager.appOpenAd = null;
                appOpenAdManager.isShowingAd = false;
                Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + error.message);
                appOpenAdManager.finishShowing(null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onShown() {
        // Unlike onDismissed, kind 4 is matched explicitly here, so any unlisted kind simply
        // returns.
        switch (kind) {
            case 1:
                return;
            case 3:
                Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                return;
            case 4:
                InterstitialEventsForwarder listener = (InterstitialEventsForwarder) this.target;
                ThreadCheck.requireMainThread("#008 Must be called on the main UI thread.");
                AdLog.debug("Adapter called onAdOpened.");
                try {
                    listener.remote.onAdOpened();
                    return;
                } catch (RemoteException e) {
                    AdLog.warn("#007 Could not call remote method.", e);
                    return;
                }
            default:
                return;
        }
    }
}
