/*
 * Drives the reward dialog and the two preloaded ad slots, with the stub ad SDK answering every
 * load on the main thread and succeeding unless LoadRequest.failNextLoad() was called just before.
 * The remaining time starts at one hour; a watched ad adds six hours, a failed load five minutes,
 * and "No" adds nothing.
 */
package com.caldenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import adapi.LoadRequest;
import adload.LoadedAd;
import dialog.CustomViewDialog;

public class RewardTest extends AppTestBase {
    private static CustomViewDialog openReward(MainActivity activity) {
        activity.binding.rewardButton.performClick();
        return (CustomViewDialog) shown(activity, "Reward");
    }

    private static String time(MainActivity activity) {
        return activity.binding.remainingTimeText.getText().toString();
    }

    private String toast(int id) {
        return app.getString(id);
    }

    @Test
    public void watchedRewardAdAddsSixHours() {
        MainActivity activity = launch();
        assertEquals("01:00:00", time(activity));
        openReward(activity).customView.findViewById(R.id.btn_yes).performClick();
        // The latest dialog after "yes" is taken as the loading dialog shown while the rewarded ad
        // loads; it must be closed again by the time the reward is counted.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The ad loads and is watched to its end.
        assertNull(shown(activity, "Reward"));
        assertFalse(loading.isShowing());
        // 01:00:00 plus six hours gives 07:00:00.
        assertEquals("07:00:00", time(activity));
        assertEquals(toast(R.string.reward_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownEndStopsTunnel() {
        MainActivity activity = launch();
        choose(activity, 0, "user", "pass");
        activity.binding.networkButton.performClick();
        runStartedServices();
        assertEquals("Connected", activity.binding.statusText.getText().toString());

        // One hour runs out: the app stops the tunnel and says so.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("com.caldenex.app:stopTunnel", stop.getAction());
        assertEquals(toast(R.string.disc_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAddsNothingAndFailedLoadAddsFiveMinutes() {
        MainActivity activity = launch();
        openReward(activity).customView.findViewById(R.id.btn_no).performClick();
        assertNull(shown(activity, "Reward"));
        assertEquals("01:00:00", time(activity));

        // The failure flag is cleared by the next load that reads it, so only this reward load
        // fails.
        LoadRequest.failNextLoad();
        openReward(activity).customView.findViewById(R.id.btn_yes).performClick();
        idle();
        // 01:00:00 plus five minutes gives 01:05:00.
        assertEquals("01:05:00", time(activity));
        assertEquals(toast(R.string.reward_text2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dismissedAdReloadsItsSlotAndFailedLoadEmptiesIt() {
        MainActivity activity = launch();
        LoadedAd first = activity.adOne;
        LoadedAd second = activity.adTwo;
        assertNotNull(first);
        assertNotNull(second);
        // The stub's show calls onShown and then onDismissed at once; the dismissal reloads slot
        // one with a new ad object, while slot two keeps its ad.
        first.show(activity);
        idle();
        assertNotNull(activity.adOne);
        assertNotSame(first, activity.adOne);
        assertSame(second, activity.adTwo);

        LoadRequest.failNextLoad();
        activity.loadSecondAd();
        idle();
        // A failed load clears slot two and leaves slot one.
        assertNull(activity.adTwo);
        assertNotNull(activity.adOne);
    }
}
