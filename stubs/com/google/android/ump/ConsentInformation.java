// Stand-in for the consent SDK's consent information: status (0 unknown, 1 not required,
// 2 required, 3 obtained) and updateRequested, set while an update is requested, both under lock.
package com.google.android.ump;

public final class ConsentInformation {
    public final ConsentClient client;
    public final Object lock = new Object();
    public boolean updateRequested;
    public int status;

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(String message);
    }

    ConsentInformation(ConsentClient client) {
        this.client = client;
    }
}
