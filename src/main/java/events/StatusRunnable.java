package events;

import android.view.View;

import com.caldenex.app.MainActivity;

/**
 * Shows a tunnel status on the main screen. Connected starts the countdown and hides the login
 * and protocol fields; Disconnected stops the countdown and brings the fields back.
 */
public final class StatusRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;
    public final String status;

    public StatusRunnable(MainActivity activity, int kind, String status) {
        this.activity = activity;
        this.kind = kind;
        this.status = status;
    }

    @Override
    public void run() {
        activity.binding.statusText.setText(status);
        if ("Connected".equals(status)) {
            if (!activity.timerRunning) {
                activity.startCountDown();
            }
            activity.binding.loginContainer.setVisibility(View.GONE);
            activity.binding.protocolContainer.setVisibility(View.GONE);
        } else if ("Disconnected".equals(status)) {
            if (activity.timerRunning) {
                activity.countDownTimer.cancel();
                activity.timerRunning = false;
            }
            activity.refreshUi();
        }
    }
}
