package common;

import android.os.SystemClock;

import com.caldenex.app.MainActivity;
import com.caldenex.app.R;

import java.util.Locale;

import tunnel.TrafficCounter;
import vpn.VpnState;

/**
 * Shows the time since the connection started and the traffic, then runs again a second later
 * while the tunnel is active.
 */
public final class StatusUpdater implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public StatusUpdater(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        TrafficCounter counter = activity.trafficCounter;
        long startTime;
        synchronized (counter) {
            startTime = counter.startTime;
        }
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        String elapsed = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                seconds / 3600, (seconds / 60) % 60, seconds % 60);
        activity.binding.elapsedTimeText.setText(
                String.format(Locale.ENGLISH, activity.getString(R.string.time_format), elapsed));
        activity.updateTrafficStats();
        if (VpnState.isActive()) {
            activity.handler.removeCallbacks(this);
            activity.handler.postDelayed(this, 1000L);
        }
    }
}
