/*
 * Counts down the remaining connection time in one-second ticks. Each tick stores the remaining
 * milliseconds and refreshes the activity's timer text. At zero it stops the tunnel, resets the
 * added time and traffic totals, detaches the activity from VPN status and traffic updates,
 * unbinds services and shows a disconnect message.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.caldenex.app.MainActivity;
import com.caldenex.app.R;
import com.caldenex.app.service.VPNService;

import vpn.VpnState;

public final class ConnectionCountdownTimer extends CountDownTimer {
    public final MainActivity activity;

    public ConnectionCountdownTimer(MainActivity activity, long milliseconds) {
        // The second argument is the tick interval, so onTick fires about once per second; 300000
        // ms gives roughly 300 ticks.
        super(milliseconds, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        MainActivity mainActivity = activity;
        mainActivity.timerRunning = false;
        mainActivity.countDownTimer.cancel();
        activity.timerRunning = false;
        mainActivity.addedTime = 0;
        MainActivity.totalUploadBytes = 0;
        MainActivity.totalDownloadBytes = 0;

        mainActivity
                .startService(new Intent(mainActivity, VPNService.class).setAction(
                        "com.caldenex.app:stopTunnel"));

        // The listener is removed under the VpnState.class lock, so this removal never overlaps
        // another block synchronized on that class.
        synchronized (VpnState.class) {
            // Removing the activity here stops further status callbacks from reaching it after the
            // timer has ended the session.
            VpnState.statusListeners.remove(mainActivity);
        }
        VpnState.removeTrafficListener(mainActivity);

        mainActivity.unbindServices();
        Toast.makeText(mainActivity,  R.string.disc_message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        MainActivity mainActivity = activity;
        mainActivity.remainingTime = millisUntilFinished;
        SharedPreferences.Editor editor = ((SharedPreferences) mainActivity.prefs.store)
                .edit();
        // Written on every tick, so preferences always hold the latest remaining time under
        // ADD_EVENT.
        editor.putLong("ADD_EVENT", millisUntilFinished);
        editor.apply();
        mainActivity.updateTimerText();
    }
}
