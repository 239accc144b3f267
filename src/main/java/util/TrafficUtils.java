package util;

import android.content.res.Resources;

import com.caldenex.app.R;

import java.util.Locale;

/**
 * Device traffic baselines for the UDP tunnel (0 until the first sample) and the byte formatting
 * of the traffic views.
 */
public final class TrafficUtils {
    public static long lastRxBytes;
    public static long lastTxBytes;

    private TrafficUtils() {
    }

    /**
     * Formats a byte count in the largest unit it reaches: 512 gives "512 B", 1536 "1.5 KB".
     */
    public static String formatBytes(long bytes, Resources resources) {
        String[] units = resources.getStringArray(R.array.byte_units);
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, unit == 0 ? "%.0f %s" : "%.1f %s", value, units[unit]);
    }
}
