/*
 * Checks what the main activity starts at launch: a consent update, a notification permission
 * request through the permission helper, a battery-optimisation exemption request for the app's
 * package, and an in-app update flow that only the start-up check starts, and only when an update
 * is available. A FakeAppUpdateManager replaces the activity's update manager so the test decides
 * whether an update exists.
 */
package com.caldenex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.ui.MainActivityCallback;

public class StartupTest extends AppTestBase {
    private static final String[] NOTIFY = {"android.permission.POST_NOTIFICATIONS"};

    @Test
    public void updateFlowStartsOnlyWhenUpdateAvailable() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        // Swapped in after setup, so the later checks and resumes talk to the fake.
        activity.appUpdateManager = fake;
        // No update: the start-up check starts nothing.
        new MainActivityCallback(activity, 1).onSuccess(fake.getAppUpdateInfo().getResult());
        assertFalse(fake.isImmediateFlowVisible());

        // Available: resuming only continues updates in progress; the start-up check starts it.
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        controller.pause().resume();
        idle();
        assertFalse(fake.isImmediateFlowVisible());
        new MainActivityCallback(activity, 1).onSuccess(fake.getAppUpdateInfo().getResult());
        assertTrue(fake.isImmediateFlowVisible());
    }

    @Test
    public void startupUpdatesConsentAsksNotificationsAndBatteryExemption() {
        MainActivity activity = launch();
        assertTrue(ShadowLog.getLogsForTag("Consent").get(0).msg.startsWith("Consent information updated"));

        // Started last, the battery-optimisation screen comes out first.
        Intent battery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:com.caldenex.app", battery.getDataString());
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        assertArrayEquals(NOTIFY, ask.getStringArrayExtra("permissions"));

        // The permission screen asks; the grant reaches the app's callback.
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        // The stub asks for the permission because it is not granted on this device.
        assertArrayEquals(NOTIFY, shadowOf(ted).getLastRequestedPermission().requestedPermissions);
        // Request code 10 is the stub's own; the grant leaves the denied list empty, so the stub
        // calls onPermissionGranted on the listener it polls from listenerStack.
        ted.onRequestPermissionsResult(10, NOTIFY, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Notification permission granted",
                ShadowLog.getLogsForTag("PermissionCallback").get(0).msg);
    }
}
