package consent;

import android.util.Log;

import f2.Q_2;
import util.AppPrefs;

/**
 * Called when the consent information could not be updated: logs why, with the status the
 * holder's consent object keeps.
 */
public final class ConsentListener implements Q_2.FailureListener {
    public final AppPrefs holder;

    public ConsentListener(AppPrefs holder) {
        this.holder = holder;
    }

    @Override
    public void onConsentInfoUpdateFailure(String message) {
        Log.w("Consent", "Consent information update failed: " + message + ", status "
                + ((Q_2) holder.store).status);
    }
}
