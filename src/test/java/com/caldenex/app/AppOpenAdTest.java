/*
 * Checks the app-open ad manager's state after launch and after a show failure, and that ad events
 * are forwarded to a remote mediation listener, which may throw.
 */
package com.caldenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.RemoteException;
import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.RemoteMediationListener;
import com.google.android.gms.internal.ads.AppOpenAd;
import com.google.android.gms.internal.ads.InterstitialEventsForwarder;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import adapi.LoadError;
import app.ui.AdEventListener;
import app.ui.AppOpenAdManager;

public class AppOpenAdTest extends AppTestBase {
    /**
     * Counts the captured log entries under tag whose message equals message exactly.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void appOpenAdIsShownOnceOverActivityAndClearedAfter() {
        launch();
        AppOpenAdManager manager = ((MainApplication) app).appOpenHandler;
        // Exactly one show log means the ad appeared once over the launched activity; afterwards
        // the manager holds no ad and no busy flags.
        assertEquals(1, logged("AppOpenAdManager", "onAdShowedFullScreenContent."));
        assertNull(manager.appOpenAd);
        assertFalse(manager.isShowingAd);
        assertFalse(manager.isLoadingAd);

        // A show failure also drops the ad and the showing flag.
        manager.appOpenAd = new AppOpenAd();
        manager.isShowingAd = true;
        // The failure callback has to clear both the ad and the showing flag set just above.
        new AdEventListener(manager, 3).onShowFailed(new LoadError("x"));
        assertNull(manager.appOpenAd);
        assertFalse(manager.isShowingAd);
    }

    @Test
    public void mediationEventsReachRemoteListener() {
        List<String> calls = new ArrayList<>();
        AdEventListener listener = new AdEventListener(new AbstractAdViewAdapter(),
                new InterstitialEventsForwarder(new RemoteMediationListener() {
            public void onAdClosed() {
                calls.add("closed");
            }

            public void onAdOpened() {
                calls.add("opened");
            }
        }));
        // Shown maps to the remote onAdOpened and dismissed to onAdClosed, recorded in call order.
        listener.onShown();
        listener.onDismissed();
        assertEquals(List.of("opened", "closed"), calls);

        // A dead remote listener is only logged.
        AdEventListener dead = new AdEventListener(new AbstractAdViewAdapter(),
                new InterstitialEventsForwarder(new RemoteMediationListener() {
            public void onAdClosed() throws RemoteException {
                throw new RemoteException();
            }

            public void onAdOpened() throws RemoteException {
                throw new RemoteException();
            }
        }));
        // Each call's RemoteException must be caught inside the listener, otherwise the test would
        // end here.
        dead.onShown();
        dead.onDismissed();
        // One warning under Ads per throwing call gives the expected count of two.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.type == Log.WARN).count());
    }
}
