package app.ui;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.caldenex.app.MainActivity;
import com.google.android.gms.internal.ads.RewardedInterstitialAd;

import adapi.LoadRequest;
import dialog.CustomViewDialog;
import requests.RequestBuilder;

import java.io.IOException;

/**
 * Click listener for dialog buttons. One kind dismisses the dialog and loads an interstitial ad
 * behind a loading dialog; the other dismisses the dialog and clears the app's data.
 *
 * @see MainActivity
 */
public final class ResetClickListener implements View.OnClickListener {
    // Integer identifying the action (0: load the ad, otherwise: clear app data)
    public final int kind;
    // Reference to the hosting MainActivity
    public final MainActivity activity;
    // Reference to the CustomViewDialog managing the current dialog instance
    public final CustomViewDialog sheet;

    /**
     * Constructs a ResetClickListener with required references.
     *
     * @param activity The hosting MainActivity instance.
     * @param sheet    The CustomViewDialog instance representing the current dialog.
     * @param kind     An integer selecting the action (0: load the ad, otherwise: clear app data).
     */
    public ResetClickListener(MainActivity activity, CustomViewDialog sheet, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.sheet = sheet;
    }

    /**
     * Handles click events for the dialog buttons.
     * <p>
     * For kind 0, the dialog is dismissed and an interstitial ad is loaded while a loading dialog
     * is shown. For any other kind, the dialog is dismissed and the app's data is cleared.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // kind 0 loads an interstitial ad. Any other kind clears the app's data, which cannot be
        // undone.
        switch (kind) {
            case 0:
                // Dismiss the dialog
                sheet.dismissDialog(false, false);

                RequestBuilder builder = new RequestBuilder(14);
                LoadRequest adRequest = new LoadRequest(builder);
                ProgressDialog progressDialog;

                // The loading dialog is passed to InterstitialLoadCallback, which dismisses it
                // whether the load succeeds or fails.
                progressDialog = activity.showLoadingDialog(activity);

                RewardedInterstitialAd.load(
                        activity,
                        "ca-app-pub-0000000000000000/0000000000",
                        adRequest,
                        new InterstitialLoadCallback(activity, progressDialog)
                );
                break;
            default:
                // Dismiss the dialog
                sheet.dismissDialog(false, false);

                // Clears the app's data, falling back to ActivityManager if the shell command fails.
                try {
                    // The fallback runs when exec throws or when "pm clear" ends with a failure
                    // status.
                    if (Runtime.getRuntime().exec("pm clear "
                            + activity.getApplicationContext().getPackageName()).waitFor() != 0) {
                        throw new IOException("pm clear failed");
                    }

                } catch (Exception e) {
                    ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    am.clearApplicationUserData();
                }
                break;
        }
    }
}
