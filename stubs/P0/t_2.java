// Stand-in for the consent SDK's update task. No consent region applies on this machine, so the
// update finds consent not required (status 1) and calls the success listener; it fails only
// when the activity that asked is already finishing.
package P0;

import android.app.Activity;

import U2.a_2;
import f2.M_2;
import f2.Q_2;
import f2.c_2;

public final class t_2 implements Runnable {
    private final c_2 client;
    private final Activity activity;
    private final a_2 params;
    private final Q_2.SuccessListener success;
    private final Q_2.FailureListener failure;

    public t_2(c_2 client, Activity activity, a_2 params, Q_2.SuccessListener success,
               Q_2.FailureListener failure, int kind, boolean flag) {
        this.client = client;
        this.activity = activity;
        this.params = params;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        Q_2 information = (Q_2) ((M_2) client.q).a_4();
        boolean finishing = activity.isFinishing();
        synchronized (information.d) {
            information.e = false;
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
