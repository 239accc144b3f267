package consent;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import util.AppPrefs;

/**
 * Called once the consent information is updated: logs the consent status the holder's consent
 * object now carries.
 */
public final class ConsentCallback implements ConsentInformation.SuccessListener {
    public final AppPrefs holder;
    public final Activity activity;

    public ConsentCallback(AppPrefs holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Log.d("Consent", "Consent information updated, status " + ((ConsentInformation) holder.store).status);
    }
}
