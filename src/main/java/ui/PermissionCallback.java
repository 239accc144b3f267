/*
 * Logs the outcome of the notification permission request: a debug line when granted, a warning
 * naming the denied permissions otherwise; nothing else changes.
 */
package ui;

import android.util.Log;

import com.gun0912.tedpermission.PermissionListener;

import java.util.List;

/**
 * Takes the answer to the notification permission request.
 */
public final class PermissionCallback implements PermissionListener {
    @Override
    public void onPermissionGranted() {
        Log.d("PermissionCallback", "Notification permission granted");
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions) {
        Log.w("PermissionCallback", "Notification permission denied: " + deniedPermissions);
    }
}
