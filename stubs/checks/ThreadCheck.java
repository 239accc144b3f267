// Stand-in for the ad SDK's thread check.
package checks;

import android.os.Looper;

public final class ThreadCheck {
    private ThreadCheck() {
    }

    public static void requireMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
