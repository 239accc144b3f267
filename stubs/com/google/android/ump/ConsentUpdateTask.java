// Stand-in for the consent SDK's update task. No consent region applies on this machine, so the
// update finds consent not required (status 1) and calls the success listener; it fails only
// when the activity that asked is already finishing.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentUpdateTask implements Runnable {
    private final ConsentClient client;
    private final Activity activity;
    private final ConsentInformation.SuccessListener success;
    private final ConsentInformation.FailureListener failure;

    public ConsentUpdateTask(ConsentClient client, Activity activity, ConsentRequestParameters params,
                             ConsentInformation.SuccessListener success,
                             ConsentInformation.FailureListener failure, int kind, boolean flag) {
        this.client = client;
        this.activity = activity;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        ConsentInformation information = client.informationProvider.get();
        boolean finishing = activity.isFinishing();
        synchronized (information.lock) {
            information.updateRequested = false;
            if (!finishing) {
                information.status = 1;
            }
        }
        if (finishing) {
            failure.onConsentInfoUpdateFailure("The activity is finishing");
        } else {
            success.onConsentInfoUpdateSuccess();
        }
    }
}
