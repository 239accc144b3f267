/*
 * Handles the result of loading the rewarded interstitial that is started behind a progress
 * dialog. On failure it clears the held ad, closes the dialog and still applies the activity's
 * fiveMinutes amount. On success it stores the ad, attaches a kind 1 event listener and shows the
 * ad with a MainActivityCallback whose onRewarded applies sixHours.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.caldenex.app.MainActivity;
import com.caldenex.app.R;
import com.google.android.gms.internal.ads.RewardedInterstitialAd;

import adapi.LoadError;
import adload.LoadCallback;

public final class InterstitialLoadCallback extends LoadCallback {
    public final MainActivity activity;
    public final ProgressDialog progressDialog;

    public InterstitialLoadCallback(MainActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailed(LoadError error) {
        MainActivity mainActivity = activity;
        mainActivity.interstitialAd = null;
        // The dialog may be null or already closed, so it is dismissed only while it is still
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        mainActivity.applyAddedTime(mainActivity.fiveMinutes);
        Toast.makeText(mainActivity,  R.string.reward_text2,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoaded(Object obj) {
        RewardedInterstitialAd ad = (RewardedInterstitialAd) obj;
        MainActivity mainActivity = activity;
        mainActivity.interstitialAd = ad;
        ad.setCallback(new AdEventListener(this.activity, 1));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The field is read back rather than the local ad, so if it holds null the toast appears
        // instead of a show.
        RewardedInterstitialAd heldAd = mainActivity.interstitialAd;
        if (heldAd != null) {
            heldAd.show(mainActivity, new MainActivityCallback(this.activity, 2));
        } else {
            Toast.makeText(mainActivity, R.string.reward_text2,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
