package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.caldenex.app.MainActivity;
import com.caldenex.app.R;
import com.caldenex.app.service.OpenVPNService;

import adapi.RewardListener;

import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.security.MessageDigest;
import java.util.ArrayDeque;

/**
 * Implements multiple callback interfaces for the MainActivity: the result of the in-app update
 * check, the reward earned from an ad, and the result of a launched activity. It also submits the
 * OpenVPN connect intent. The handling of the update check depends on the specified 'kind'.
 */
public final class MainActivityCallback implements OnSuccessListener<AppUpdateInfo>,
        RewardListener, ActivityResultCallback<ActivityResult> {
    /**
     * Reference to the main activity to access app components and state.
     */
    public final MainActivity activity;
    /**
     * Integer selecting how the update check result is handled.
     */
    public final int kind;
    /**
     * The update flow the app starts: an immediate update, with the request code its result
     * comes back under.
     */
    public static final AppUpdateOptions UPDATE_OPTIONS =
            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE);
    public static final int UPDATE_REQUEST = 1001;

    /**
     * Constructs a new MainActivityCallback.
     *
     * @param activity The MainActivity instance to interact with.
     * @param kind     Selects how the update check result is handled.
     */
    public MainActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo updateInfo) {
        // kind 0 launches only while an update is in progress. Every other kind needs an update
        // available and of the type the default options allow. A SendIntentException from the launch is
        // swallowed with no message.
        switch (kind) {
            // Resumes the update flow when an update is already in progress.
            case 0:
                if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(updateInfo, activity,
                                UPDATE_OPTIONS, UPDATE_REQUEST);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
                break;
            // Launches the update flow when an update is available and the default options allow
            // it.
            default:
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && updateInfo.isUpdateTypeAllowed(UPDATE_OPTIONS)) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(updateInfo, activity,
                                UPDATE_OPTIONS, UPDATE_REQUEST);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
                break;
        }
    }


    @Override
    public void onRewarded() {
        MainActivity mainActivity = activity;
        // An earned reward adds sixHours of connection time.
        mainActivity.applyAddedTime(mainActivity.sixHours);
        Toast.makeText(mainActivity, R.string.reward_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Connects to an OpenVPN server with the given configuration.
     *
     * @param epkiAlias The EPKI alias.
     */
    public void connectVpn(String epkiAlias) {
        MainActivity mainActivity = activity;
        String sshUser = mainActivity.config.getValue("sshUser");
        String sshPass = mainActivity.config.getValue("sshPass");
        // Each preference read here is null when never saved, and such nulls go into the intent as
        // they are.
        String ipv6 = ((SharedPreferences) mainActivity.prefs.store)
                .getString("ipv6", null);
        String profile = mainActivity.config.getProfileName();
        String proto = ((SharedPreferences) mainActivity.prefs.store)
                .getString("vpn_proto", null);
        String connTimeout = ((SharedPreferences) mainActivity.prefs.store)
                .getString("conn_timeout", null);
        String compressionMode = ((SharedPreferences) mainActivity.prefs.store)
                .getString("compression_mode", null);
        String guiVersionPrefix = "com.caldenex.app - ";
        String signature = null;
        try {
            PackageManager packageManager = mainActivity.getPackageManager();
            // On API 28+ this reads signingInfo; older releases use signatures. Only the first
            // signer is hashed.
            Signature[] signatureArr = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? packageManager.getPackageInfo(mainActivity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners() : packageManager.getPackageInfo(mainActivity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatureArr != null && signatureArr.length > 0) {
                // SHA-256 fingerprint of the signing certificate as colon-separated hex.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatureArr[0].toByteArray());
                StringBuilder sb = new StringBuilder();
                // SHA-256 gives 32 bytes, so the result is 32 hex pairs joined by 31 colons: 95
                // characters, such as "0A:1B:...".
                for (int index = 0; index < digest.length; index++) {
                    if (index > 0) {
                        sb.append(":");
                    }
                    sb.append(String.format("%02X", digest[index]));
                }
                signature = sb.toString();
            }
        } catch (Exception e) {
            // On any failure signature stays null, and the GUI version becomes "com.caldenex.app -
            // null".
            e.fillInStackTrace();
        }
        String guiVersion = guiVersionPrefix + signature;

        Intent intent = new Intent(mainActivity, OpenVPNService.class).setAction("net.openvpn.openvpn.CONNECT").putExtra("net.openvpn.openvpn.PROFILE", profile).putExtra("net.openvpn.openvpn.GUI_VERSION", guiVersion).putExtra("net.openvpn.openvpn.PROXY_NAME", (String) null).putExtra("net.openvpn.openvpn.PROXY_USERNAME", (String) null).putExtra("net.openvpn.openvpn.PROXY_PASSWORD", (String) null).putExtra("net.openvpn.openvpn.PROXY_ALLOW_CREDS_DIALOG", true).putExtra("net.openvpn.openvpn.SERVER", (String) null).putExtra("net.openvpn.openvpn.PROTO", proto).putExtra("net.openvpn.openvpn.IPv6", ipv6).putExtra("net.openvpn.openvpn.CONN_TIMEOUT", connTimeout).putExtra("net.openvpn.openvpn.USERNAME", sshUser).putExtra("net.openvpn.openvpn.PASSWORD", sshPass).putExtra("net.openvpn.openvpn.CACHE_PASSWORD", false).putExtra("net.openvpn.openvpn.PK_PASSWORD", (String) null).putExtra("net.openvpn.openvpn.RESPONSE", (String) null).putExtra("net.openvpn.openvpn.EPKI_ALIAS", epkiAlias).putExtra("net.openvpn.openvpn.COMPRESSION_MODE", compressionMode);
        OpenVPNService openVPNService = mainActivity.openVpnServiceRef;
        if (openVPNService != null) {
            ArrayDeque arrayDeque = openVPNService.clients;
            // Remove-then-addFirst moves the activity to the front without adding a second entry
            // when it is already attached.
            arrayDeque.remove(mainActivity);
            arrayDeque.addFirst(mainActivity);
            Log.d("OpenVPNService", String.format("SERV: client attach n_clients=%d", arrayDeque.size()));
        }
        // The connect intent is sent even when openVpnService is null. Only the client list update
        // is skipped.
        mainActivity.startService(intent);
        Log.d("MainBaseActivity", "CLI: submitConnectIntent: " + profile);
    }

    @Override
    public void onActivityResult(ActivityResult outcome) {
        MainActivity mainActivity = activity;
        int resultCode = outcome.getResultCode();
        // Any result code but RESULT_OK leaves the VPN unstarted.
        if (resultCode == Activity.RESULT_OK) {
            mainActivity.startVpn();
        }
    }


}
