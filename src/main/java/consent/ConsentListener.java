package consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import util.AppPrefs;

/**
 * Called when the consent information could not be updated: logs why, with the status the
 * holder's consent object keeps.
 */
public final class ConsentListener implements ConsentInformation.FailureListener {
    public final AppPrefs holder;

    public ConsentListener(AppPrefs holder) {
        this.holder = holder;
    }

    @Override
    public void onConsentInfoUpdateFailure(String message) {
        Log.w("Consent", "Consent information update failed: " + message + ", status "
                + ((ConsentInformation) holder.store).status);
    }
}
