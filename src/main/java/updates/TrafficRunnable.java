/*
 * Writes already formatted download and upload strings into the main screen's two traffic text
 * views when run.
 */
package updates;

import android.widget.TextView;

import com.caldenex.app.MainActivity;
import com.caldenex.app.R;

/**
 * Shows the formatted download and upload totals on the main screen.
 */
public final class TrafficRunnable implements Runnable {
    public final MainActivity activity;
    public final String download;
    public final String upload;
    public final int kind;

    public TrafficRunnable(MainActivity activity, String download, String upload, int kind) {
        this.activity = activity;
        this.download = download;
        this.upload = upload;
        this.kind = kind;
    }

    /**
     * Looks the views up on each run, so it has to run on the UI thread while the activity's
     * layout is set.
     */
    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.downloadText)).setText(download);
        ((TextView) activity.findViewById(R.id.uploadText)).setText(upload);
    }
}
