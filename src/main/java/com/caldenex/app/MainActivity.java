/*
 * Runs the main VPN client screen. onCreate builds the view binding by hand, fills in missing
 * connection settings, binds OpenVPNService and VPNService, asks for notification consent and
 * battery-optimization exemption, and loads ads and the server list. The screen shows the selected
 * server and network from config and prefs, and it shows traffic figures that VpnState reports to
 * this activity as a listener. It also keeps a remaining-time budget in milliseconds, capped at
 * maxTime: a ConnectionCountdownTimer counts it down while connected, and it is saved to the
 * ADD_EVENT preference otherwise. Connecting goes through startVpn, which either asks for VPN
 * consent through permissionLauncher or starts VPNService directly. onCreate must finish before
 * onResume, because onResume uses appUpdateManager and registers listeners that onStatus answers
 * through postHandler.
 */
package com.caldenex.app;

import util.AppPrefs;
import util.TrafficUtils;

import app.ui.AdLoadCallback;
import app.ui.AdLoadFailureListener;
import ui.BaseActivity;
import app.ui.ConnectionCountdownTimer;
import app.ui.CredentialTextWatcher;
import app.ui.DismissDialogClickListener;
import app.ui.MainActivityCallback;
import app.ui.MainMenuClickListener;
import app.ui.ResetClickListener;
import ui.PermissionCallback;

import databinding.MainBinding;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.caldenex.app.service.OpenVPNService;
import com.caldenex.app.service.VPNService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.RewardedInterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.material.button.MaterialButton;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.util.ObjectUtils;

import com.google.android.ump.ConsentClient;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.ConsentUpdateTask;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import vpn.TrafficListener;
import vpn.VpnStatusListener;
import vpn.VpnState;

import adapi.LoadRequest;
import adload.LoadedAd;
import adapters.NetworkAdapter;
import adapters.ServerAdapter;

import tunnel.OwnerCallback;
import tunnel.TrafficCounter;

import logging.LogBuffer;

import updates.TrafficRunnable;

import events.StatusRunnable;

import common.StatusUpdater;

import network.ServerListCallback;

import consent.ConsentCallback;
import consent.ConsentListener;

import dialog.CustomViewDialog;
import dialog.DetailDialog;

import requests.RequestBuilder;

public class MainActivity extends BaseActivity implements
        VpnStatusListener,
        TrafficListener,
        NavigationBarView.OnItemSelectedListener {

    /**
     * Static running totals that only the Hysteria branch of updateTrafficStats adds to. Being
     * static, they outlive a single activity instance, and nothing here resets them.
     */
    public static long totalUploadBytes;
    public static long totalDownloadBytes;
    /**
     * Assigned in onCreate. refreshUi, updateTimerText and the click handlers all dereference it,
     * so none of them may run before onCreate.
     */
    public MainBinding binding;
    /**
     * Created in onCreate on the main thread, so a Runnable posted to it by onStatus runs on the
     * main looper; it is null until onCreate runs.
     */
    public Handler postHandler;
    public double progress;
    /**
     * Non-null only after startCountDown. timerRunning records whether it still needs cancel()
     * before a new timer is started.
     */
    public CountDownTimer countDownTimer;
    public boolean timerRunning = false;
    /**
     * Remaining connection time in milliseconds. addTime caps it at maxTime, and updateTimerText
     * renders it.
     */
    public long remainingTime = 0;
    /**
     * Holds the same value as remainingTime after every addTime call.
     */
    public long addedTime = 0;
    /**
     * Makes onResume restore the saved ADD_EVENT time only once per activity instance, so later
     * resumes do not add it again.
     */
    public boolean resumedOnce;
    public RewardedInterstitialAd interstitialAd;
    public LoadedAd adOne;
    public LoadedAd adTwo;
    public AppUpdateManager appUpdateManager;
    /**
     * Built while the activity is constructed on the main thread, so statusUpdater posts run on
     * the main looper.
     */
    public final Handler handler = new Handler();
    /**
     * Durations in milliseconds, for example sixHours = 6 × 3,600,000 = 21,600,000.
     */
    public final long sixHours = 21600000L;
    /**
     * The cap on remainingTime: 259,200,000 = 72 × 3,600,000, so the budget never exceeds 72
     * hours.
     */
    public final long maxTime = 259200000L;
    public final long oneHour = 3600000L;
    /**
     * fiveMinutes = 5 × 60,000 and tenMinutes = 10 × 60,000; oneHour is the amount that refreshUi
     * grants on first start.
     */
    public final long fiveMinutes = 300000L;
    public final long tenMinutes = 600000L;
    /**
     * Launches the system VPN consent screen from startVpn; MainActivityCallback receives the
     * result.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher;
    /**
     * Runnable that the activity schedules on handler one second after a connect or resume;
     * onDestroy removes it again.
     */
    public final StatusUpdater statusUpdater;

    /**
     * Both final members are created here because registerForActivityResult has to be called
     * before the activity reaches STARTED, and construction happens before any lifecycle callback.
     */
    public MainActivity() {
        // Registers the launcher used for the VPN permission request
        MainActivityCallback callback = new MainActivityCallback(this, 4);
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), callback);
        statusUpdater = new StatusUpdater(this, 9);
    }

    /**
     * Adds millis to the budget through addTime, then brings the running state in line with it: a
     * connected tunnel gets a fresh timer for the new total, and a disconnected one has the total
     * saved.
     */
    public final void applyAddedTime(long millis) {
        addTime(millis);
        // The old timer is cancelled first so that only one timer counts down; otherwise the timer
        // built from the previous total would keep ticking next to the new one.
        if (timerRunning) {
            countDownTimer.cancel();
            timerRunning = false;
        }
        // While disconnected nothing counts down, so the total is kept in ADD_EVENT for the first
        // onResume to read back. Example: 30 minutes left plus oneHour gives 5,400,000, which is
        // the value stored.
        if ("Connected".equals(VpnState.status)) {
            startCountDown();
        } else {
            ((SharedPreferences) prefs.store).edit().putLong("ADD_EVENT", remainingTime).apply();
        }
    }

    public final void initAppUpdateManager() {
        // onResume dereferences appUpdateManager, so this must run from onCreate, which always
        // completes before the first onResume.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The result of this first update check goes to MainActivityCallback mode 1; onResume runs
        // the same query on each resume with mode 0.
        MainActivityCallback callback = new MainActivityCallback(this, 1);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(callback);
    }

    /**
     * Reads the SelectType of the server at SERVER_POSITION. V2Ray never needs a login; OpenVPN,
     * UDP and every other type need one unless isAutoLogIn is true in config.appPrefs, not in
     * prefs.
     */
    public final boolean isLoginRequired() {
        try {
            switch (config.getServers()
                    .getJSONObject(((SharedPreferences) prefs.store).getInt("SERVER_POSITION", 0))
                    .getString("SelectType")) {
                case "OpenVPN":
                    return !((SharedPreferences) config.appPrefs.store)
                            .getBoolean("isAutoLogIn", false);
                case "V2Ray":
                    return false;
                case "UDP":
                    return !((SharedPreferences) config.appPrefs.store)
                            .getBoolean("isAutoLogIn", false);
                default:
                    return !((SharedPreferences) config.appPrefs.store)
                            .getBoolean("isAutoLogIn", false);
            }
        } catch (Exception ignored) {
            // A missing server list, an index out of range or a missing SelectType all land here,
            // so the login fields stay hidden.
            return false;
        }
    }

    /**
     * Returns true only when the selected server's SelectType is something other than OpenVPN,
     * V2Ray or UDP; refreshUi uses it to show the protocol picker.
     */
    public final boolean isDefaultProtocol() {
        try {
            switch (config.getServers()
                    .getJSONObject(((SharedPreferences) prefs.store).getInt("SERVER_POSITION", 0))
                    .getString("SelectType")) {
                case "OpenVPN":
                    return false;
                case "V2Ray":
                    return false;
                case "UDP":
                    return false;
                default:
                    return true;
            }
        } catch (Exception ignored) {
            // Same failure cases as isLoginRequired; on any error the protocol picker is hidden.
            return false;
        }
    }

    /**
     * loadFirstAd and loadSecondAd build the same request and differ only in the unit string and
     * the AdLoadCallback mode (1 here, 0 there), which decides where the loaded ad is stored.
     */
    public final void loadFirstAd() {
        LoadedAd.load(
                this,
                "ca-app-pub-0000000000000000/0000000001",
                new LoadRequest(new RequestBuilder(14)),
                new AdLoadCallback(this, 1)
        );
    }

    public final void loadSecondAd() {
        LoadedAd.load(
                this,
                "ca-app-pub-0000000000000000/0000000002",
                new LoadRequest(new RequestBuilder(14)),
                new AdLoadCallback(this, 0)
        );
    }

    /**
     * Downloads the server list asynchronously; ServerListCallback handles the response and also
     * gets showError. onCreate passes false, so a failure at startup makes no toast.
     */
    public final void fetchServerList(boolean showError) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(MainDetail.getServerListUrl());
            Request request = requestBuilder.build();
            client.newCall(request)
                    .enqueue(new ServerListCallback(this, showError));
        } catch (Exception ignored) {
            if (showError) {
                Toast.makeText(
                        this,
                        R.string.server_list_failed,
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    /**
     * Builds a ProgressDialog whose whole content is the loading_dialog layout; the dialog is
     * returned already showing, and the caller must dismiss it.
     */
    public final ProgressDialog showLoadingDialog(Context context) {
        View view = getLayoutInflater().inflate(R.layout.loading_dialog, null, false);
        // Inflating without a parent can only give a root view, so null here means the layout
        // itself is missing.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RelativeLayout root = (RelativeLayout) view;
        ProgressDialog dialog =
                new ProgressDialog(context);
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown; setting the layout afterwards replaces that content instead of being
        // overwritten by it.
        dialog.show();
        dialog.setContentView(root);
        // A transparent window background leaves only the shapes drawn by the layout visible.
        Objects.requireNonNull(
                dialog.getWindow()
        ).setBackgroundDrawableResource(
                android.R.color.transparent
        );
        return dialog;
    }

    /**
     * Rebuilds the main screen from config and prefs. It runs on every onResume, so each value it
     * shows is read fresh each time.
     */
    public final void refreshUi() {
        // A null server list means none has loaded yet, so only the disconnected layout is shown.
        if (config.getServers() != null) {
            binding.connectedLayout.setVisibility(View.VISIBLE);
            binding.disconnectedLayout.setVisibility(View.GONE);
            TextView serverName =
                    findViewById(R.id.serverName);
            TextView serverStatus =
                    findViewById(R.id.serverStatus);
            ImageView serverFlag =
                    findViewById(R.id.serverFlag);
            ImageView connectionCol =
                    findViewById(R.id.connectionCol);
            // Any JSON or asset error here leaves the rest of the server row as it was, but the
            // network row below is still filled in.
            try {
                int serverPosition =
                        prefs.getInt("SERVER_POSITION", 0);
                JSONObject server =
                        config.getServers().getJSONObject(serverPosition);
                String serverNameValue =
                        server.getString("Name");
                String serverIp =
                        server.getString("ServerIP");
                String serverFlagName =
                        server.getString("Flag");
                serverName.setText(serverNameValue);
                connectionCol.setImageResource(
                        R.drawable.ic_round_account_circle_100
                );
                serverStatus.setTag(serverPosition);
                // Shows "0"/"0" in red as the starting status; ServerAdapter.loadStatus is then
                // given the same TextView and position to update.
                serverStatus.setText(
                        String.format(
                                Locale.ENGLISH,
                                getString(R.string.status_format),
                                "0",
                                "0"
                        )
                );
                serverStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.red1)
                );

                ServerAdapter.loadStatus(
                        this,
                        getSharedPreferences("OnlineStatus", MODE_PRIVATE),
                        serverIp,
                        serverStatus,
                        serverPosition
                );
                // The flag image comes from assets at flags/<Flag>.png, and try-with-resources
                // closes the stream. An empty Flag hides the image.
                if (!TextUtils.isEmpty(serverFlagName)) {
                    serverFlag.setVisibility(View.VISIBLE);
                    try (InputStream inputStream =
                                 getAssets().open(
                                         "flags/" + serverFlagName + ".png"
                                 )) {
                        serverFlag.setImageDrawable(
                                Drawable.createFromStream(
                                        inputStream,
                                        serverFlagName
                                )
                        );
                    }
                } else {
                    serverFlag.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
            TextView networkName =
                    findViewById(R.id.networkName);
            TextView networkInfo =
                    findViewById(R.id.networkInfo);
            ImageView networkFlag =
                    findViewById(R.id.networkFlag);
            ImageView networkTypeCol =
                    findViewById(R.id.networkTypeCol);
            // Same pattern as the server row, driven by NETWORK_POSITION and config.getNetworks().
            try {
                int networkPosition =
                        prefs.getInt("NETWORK_POSITION", 0);
                JSONObject network =
                        config.getNetworks().getJSONObject(networkPosition);
                String networkNameValue =
                        network.getString("Name");
                String networkFlagName =
                        network.getString("Flag");
                String networkInfoValue =
                        network.getString("Info");
                networkName.setText(networkNameValue);
                networkTypeCol.setImageResource(
                        R.drawable.ic_round_account_circle_100
                );

                if (!TextUtils.isEmpty(networkInfoValue)) {
                    networkInfo.setVisibility(View.VISIBLE);
                    networkInfo.setText(networkInfoValue);
                } else {
                    networkInfo.setVisibility(View.GONE);
                }
                int flagResourceId =
                        NetworkAdapter.getFlagResId(
                                networkFlagName
                        );
                // A resource id of 0 means no drawable was found for the flag name, so the image
                // is hidden and not left blank.
                if (flagResourceId != 0) {
                    networkFlag.setVisibility(View.VISIBLE);
                    networkFlag.setImageResource(flagResourceId);
                } else {
                    networkFlag.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }

            updateServerList();

            // Credentials can only be edited while the tunnel is inactive. Once connected, the
            // login box stays hidden even for servers that need a login.
            if (isLoginRequired() && !VpnState.isActive()) {
                binding.loginContainer.setVisibility(View.VISIBLE);
            } else {
                binding.loginContainer.setVisibility(View.GONE);
            }

            // Pre-fills the saved credentials. CredentialTextWatcher mode 0 watches the username
            // and mode 1 watches the password.
            binding.usernameInput.setText(
                    prefs.getString("username_key", "")
            );
            binding.passwordInput.setText(
                    prefs.getString("password_key", "")
            );
            binding.usernameInput.addTextChangedListener(
                    new CredentialTextWatcher(this, 0)
            );
            binding.passwordInput.addTextChangedListener(
                    new CredentialTextWatcher(this, 1)
            );

            // The protocol picker follows the same rule as the login box: it is shown only for the
            // default protocol and only while disconnected.
            if (isDefaultProtocol() && !VpnState.isActive()) {
                binding.protocolContainer.setVisibility(View.VISIBLE);
            } else {
                binding.protocolContainer.setVisibility(View.GONE);
            }

            // Grants one hour on the first start
            if (!prefs.getBoolean("firstCounDown", false)) {
                // Once firstCounDown is stored as true, later refreshes skip this grant, so the
                // free hour is added only once. applyAddedTime either starts the timer or saves
                // the hour depending on connection state.
                applyAddedTime(oneHour);
                prefs.putBoolean("firstCounDown", true);
            }

            // Shows the stored update value, or "0.0" if none is stored, through the update_text
            // format.
            binding.updateText.setText(
                    String.format(
                            Locale.ENGLISH,
                            getString(R.string.update_text),
                            prefs.getString("update", "0.0")
                    )
            );
        } else {
            binding.connectedLayout.setVisibility(View.GONE);
            binding.disconnectedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a timer for the current remainingTime. Any running timer must be cancelled first, as
     * applyAddedTime does, or two timers would run. CountDownTimer.start() returns the timer
     * itself, so the field holds the running instance.
     */
    public final void startCountDown() {
        countDownTimer = new ConnectionCountdownTimer(this, remainingTime).start();
        timerRunning = true;
    }

    /**
     * Example: with 71.5 hours left, adding oneHour gives 72.5 hours, which is clamped to
     * 259,200,000 ms, exactly 72 hours.
     */
    public final void addTime(long millis) {
        // The remaining time never exceeds maxTime
        addedTime = Math.min(
                remainingTime + millis,
                maxTime
        );
        remainingTime = addedTime;
        updateTimerText();
    }

    /**
     * Pushes the current traffic figures to VpnState, choosing the source by
     * config.getServerType(). Nothing is reported while the tunnel is inactive.
     */
    public final void updateTrafficStats() {
        if (VpnState.isActive()) {
            String serverType = config.getServerType();
            // OpenVPN figures come from getTrafficInfo(). If it throws, nothing is reported for
            // this call.
            if ("SERVER_TYPE_OVPN".equals(serverType) || "SERVER_TYPE_OPENVPN".equals(serverType)) {
                try {
                    Pair<Long, Long> result = getTrafficInfo();
                    VpnState.reportTraffic(
                            result.first,
                            result.second
                    );
                } catch (Exception ignored) {
                }
            } else if ("SERVER_TYPE_SSH".equals(serverType) || "SERVER_TYPE_DNS".equals(serverType)) {
                // The counter's byte field is read under the counter's own lock, the same lock
                // startVpn holds when it resets the counter, so a half-written value is never
                // reported.
                TrafficCounter counter = trafficCounter;
                long received;
                synchronized (counter) {
                    received = counter.bytes;
                }
                VpnState.reportTraffic(
                        received,
                        trafficCounter.getTotal()
                );
            } else if ("SERVER_TYPE_UDP_HYSTERIA_V1".equals(serverType)) {
                // Hysteria has no counter of its own, so this branch uses the device-wide
                // TrafficStats totals and adds the difference since the previous call to the
                // static totals.
                ArrayList<Long> rates = new ArrayList<>();
                // The first call seeds the last values with the current totals, which makes its
                // deltas zero instead of adding every byte counted since boot.
                if (TrafficUtils.lastRxBytes == 0L)
                    TrafficUtils.lastRxBytes = TrafficStats.getTotalRxBytes();
                if (TrafficUtils.lastTxBytes == 0L)
                    TrafficUtils.lastTxBytes = TrafficStats.getTotalTxBytes();
                // Example: lastRxBytes 10,000 and a current total of 10,500 give rxBytes 500,
                // which is added to totalDownloadBytes; the same is done for transmit into upload.
                long totalRx = TrafficStats.getTotalRxBytes();
                long rxBytes = totalRx - TrafficUtils.lastRxBytes;
                long totalTx = TrafficStats.getTotalTxBytes();
                long txBytes = totalTx - TrafficUtils.lastTxBytes;
                TrafficUtils.lastRxBytes = totalRx;
                TrafficUtils.lastTxBytes = totalTx;
                rates.add(rxBytes);
                rates.add(txBytes);
                // Index 1 holds the transmit delta and index 0 the receive delta, matching the
                // order of the add calls above.
                totalUploadBytes += rates.get(1);
                totalDownloadBytes += rates.get(0);
                VpnState.reportTraffic(
                        totalDownloadBytes,
                        totalUploadBytes
                );
            }
        }
    }

    /**
     * Connects. VpnService.prepare returns an Intent while the user has not yet approved this app
     * as a VPN, and null once approved.
     */
    public final void startVpn() {
        Intent permissionIntent = VpnService.prepare(this);
        if (permissionIntent != null) {
            try {
                // The consent screen's result returns through permissionLauncher. If no activity
                // can handle the intent, the connect attempt ends without any message.
                permissionLauncher.launch(permissionIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            // Clears old log entries before the new session, then reschedules statusUpdater.
            // removeCallbacks first ensures only one copy is queued.
            LogBuffer.entries.clear();
            handler.removeCallbacks(statusUpdater);
            handler.postDelayed(statusUpdater, 1000L);
            TrafficCounter counter =
                    OwnerCallback.getInstance().getCounter();
            // Marks the shared counter as running and stamps its start with elapsedRealtime, which
            // keeps counting through device sleep.
            synchronized (counter) {
                counter.running = true;
                counter.startTime = SystemClock.elapsedRealtime();
            }
            Intent service =
                    new Intent(this, VPNService.class);
            service.setAction(
                    "com.caldenex.app:startTunnel"
            );
            // VPNService starts the tunnel when it receives this action string; the service itself
            // is not part of this file.
            startService(service);
        }
    }

    /**
     * Undoes what onResume and onCreate set up: it removes both VpnState listeners and unbinds
     * each service that is still referenced.
     */
    public final void unbindServices() {
        // statusListeners is changed under the VpnState class lock, presumably the same lock
        // addStatusListener uses.
        synchronized (VpnState.class) {
            VpnState.statusListeners.remove(this);
        }
        VpnState.removeTrafficListener(this);
        Log.d("MainBaseActivity", "CLIBASE: doUnbindService");
        // Each reference is cleared after unbinding, so a second call skips unbindService, which
        // throws for a connection that is no longer bound.
        if (openVpnServiceRef != null) {
            unbindService(openVpnConnection);
            openVpnServiceRef = null;
        }
        if (vpnServiceRef != null) {
            unbindService(vpnConnection);
            vpnServiceRef = null;
        }
    }


    /**
     * Formats remainingTime as hours:minutes:seconds. Hours are not wrapped, so the 72-hour cap
     * shows as 72:00:00. Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds
     * 3,725 % 60 = 5, which is "01:02:05".
     */
    public final void updateTimerText() {
        long hours =
                remainingTime / (60 * 60 * 1000);
        long minutes =
                (remainingTime / (60 * 1000)) % 60;
        long seconds =
                (remainingTime / 1000) % 60;

        String text =
                String.format(
                        Locale.ENGLISH,
                        "%02d:%02d:%02d",
                        hours,
                        minutes,
                        seconds
                );
        binding.remainingTimeText.setText(text);
    }

    /**
     * VpnState calls this as a TrafficListener. The byte counts are formatted on the calling
     * thread, and the views change inside runOnUiThread, so any reporting thread works.
     */
    @Override
    public final void updateTraffic(long download, long upload) {
        Resources resources = getResources();
        String downloadText = TrafficUtils.formatBytes(download, resources);
        String uploadText = TrafficUtils.formatBytes(upload, resources);
        runOnUiThread(
                new TrafficRunnable(
                        this,
                        downloadText,
                        uploadText,
                        2
                )
        );
    }

    /**
     * The status change is handed to postHandler, so StatusRunnable mode 6 runs on the main looper
     * regardless of the caller's thread.
     */
    @Override
    public final void onStatus(String status) {
        postHandler.post(
                new StatusRunnable(
                        this,
                        6,
                        status
                )
        );
    }

    /**
     * Called when a service is ready: connects through MainActivityCallback mode 3. An empty
     * client certificate name passes null, and any other name passes DISABLE_CLIENT_CERT.
     */
    @Override
    public final void onReady() {
        MainActivityCallback callback = new MainActivityCallback(this, 3);
        new Handler();
        callback.connectVpn(
                config.getClientCertName().isEmpty() ? null
                        : "DISABLE_CLIENT_CERT"
        );
    }

    /**
     * Sets up the screen, the services, the permission and consent requests, the ads and the
     * listeners. It must complete before onResume, which relies on appUpdateManager and
     * postHandler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates without a parent, so the returned view is the layout root, and the checks below
        // search within it.
        View view = getLayoutInflater().inflate(R.layout.main, null, false);
        AdView adView = (AdView) ViewBindings.findChildViewById(view, R.id.adView);
        // Each required child is looked up by id. A missing one stops startup with a
        // NullPointerException naming the resource, so a layout that does not match fails here
        // rather than later.
        if (adView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.adView)));
        }
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.appBar)));
        }
        BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(view, R.id.bottomNav);
        if (bottomNav == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.bottomNav)));
        }
        MaterialButton rewardButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.rewardButton);
        if (rewardButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.rewardButton)));
        }
        TextView updateText = (TextView) ViewBindings.findChildViewById(view, R.id.updateText);
        if (updateText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.updateText)));
        }
        TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.statusText);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.statusText)));
        }
        LinearLayout protocolContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.protocolContainer);
        if (protocolContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.protocolContainer)));
        }
        // timeContainer only has to exist; it is checked but not kept in the binding.
        if (ViewBindings.findChildViewById(view, R.id.timeContainer) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.timeContainer)));
        }
        LinearLayout loginContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.loginContainer);
        if (loginContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.loginContainer)));
        }
        EditText passwordInput = (EditText) ViewBindings.findChildViewById(view, R.id.passwordInput);
        if (passwordInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.passwordInput)));
        }
        LinearLayout disconnectedLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.disconnectedLayout);
        if (disconnectedLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.disconnectedLayout)));
        }
        LinearLayout connectedLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.connectedLayout);
        if (connectedLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.connectedLayout)));
        }
        LinearLayout serverButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.serverButton);
        if (serverButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.serverButton)));
        }
        LinearLayout connectButton = (LinearLayout) ViewBindings.findChildViewById(view, R.id.connectButton);
        if (connectButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.connectButton)));
        }
        MaterialButton networkButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.networkButton);
        if (networkButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.networkButton)));
        }
        TextView elapsedTimeText = (TextView) ViewBindings.findChildViewById(view, R.id.elapsedTimeText);
        if (elapsedTimeText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.elapsedTimeText)));
        }
        TextView elapsedTimeLabel = (TextView) ViewBindings.findChildViewById(view, R.id.elapsedTimeLabel);
        if (elapsedTimeLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.elapsedTimeLabel)));
        }
        TextView remainingTimeText = (TextView) ViewBindings.findChildViewById(view, R.id.remainingTimeText);
        if (remainingTimeText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.remainingTimeText)));
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.toolbar)));
        }
        EditText usernameInput = (EditText) ViewBindings.findChildViewById(view, R.id.usernameInput);
        if (usernameInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.usernameInput)));
        }
        // The root of the main layout must be a CoordinatorLayout, or this cast throws.
        CoordinatorLayout root = (CoordinatorLayout) view;
        binding = new MainBinding(root, adView, appBar, bottomNav,
                rewardButton, updateText, statusText, protocolContainer, loginContainer,
                passwordInput, disconnectedLayout, connectedLayout, serverButton,
                connectButton, networkButton, elapsedTimeText, elapsedTimeLabel, remainingTimeText,
                toolbar, usernameInput);
        setContentView(root);

        // The toolbar becomes the action bar, so onCreateOptionsMenu fills it. bringToFront keeps
        // the app bar drawn above the rest of the layout.
        setSupportActionBar(binding.toolbar);
        binding.appBar.bringToFront();
        Objects.requireNonNull(
                getSupportActionBar()
        ).show();
        // Created here on the main thread; onStatus posts to it once listeners are registered in
        // onResume.
        postHandler = new Handler();
        // Each default is written only when its key is absent, so values the user has already
        // changed survive restarts. Some defaults come from config, others are fixed.
        if (!prefs.contains("google_dns_fallback")) {
            prefs.putBoolean(
                    "google_dns_fallback",
                    config.isGoogleDnsFallback()
            );
        }
        if (!prefs.contains("compression_mode")) {
            // compression_mode is stored as "yes" or "no", based on the data_compression flag in
            // config.appPrefs.
            prefs.putString(
                    "compression_mode",
                    config.appPrefs.getBoolean(
                            "data_compression",
                            false
                    ) ? "yes" : "no"
            );
        }
        if (!prefs.contains("vpn_proto")) {
            prefs.putString(
                    "vpn_proto",
                    "adaptive"
            );
        }
        if (!prefs.contains("ipv6")) {
            prefs.putString(
                    "ipv6",
                    "default"
            );
        }
        if (!prefs.contains("conn_timeout")) {
            prefs.putString(
                    "conn_timeout",
                    "30"
            );
        }
        if (!prefs.contains("tls_version_min_override")) {
            prefs.putString(
                    "tls_version_min_override",
                    "default"
            );
        }
        if (!prefs.contains(
                "autostart_finish_on_connect"
        )) {
            prefs.putBoolean(
                    "autostart_finish_on_connect",
                    true
            );
        }
        // Binds both tunnel services with BIND_AUTO_CREATE, which creates them if they are not
        // running. The connection objects come from the base class and are released in
        // unbindServices.
        bindService(
                new Intent(this, OpenVPNService.class)
                        .setAction("net.openvpn.openvpn.BIND"),
                openVpnConnection,
                BIND_AUTO_CREATE
        );
        bindService(
                new Intent(this, VPNService.class),
                vpnConnection,
                BIND_AUTO_CREATE
        );
        // Only on API 33 and later, where posting notifications needs a runtime grant. The
        // TedPermission request is assembled by hand here.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            // Asks for the notification permission through TedPermission
            String closeText = getString(R.string.notification_permission_title);
            String confirmText = getString(R.string.notification_granted_message);
            PermissionCallback permissionCallback = new PermissionCallback();
            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
            // A permission list is required; the array above is never empty, so this check always
            // passes.
            if (ObjectUtils.isEmpty(permissions)) {
                throw new IllegalArgumentException("You must setPermissions() on TedPermission");
            }
            if (sdkInt >= Build.VERSION_CODES.M) {
                Intent permissionIntent = new Intent(this, TedPermissionActivity.class);
                permissionIntent.putExtra("permissions", permissions);
                permissionIntent.putExtra("rationale_title", (CharSequence) null);
                permissionIntent.putExtra("rationale_message", (CharSequence) null);
                permissionIntent.putExtra("deny_title", (CharSequence) null);
                permissionIntent.putExtra("deny_message", (CharSequence) null);
                permissionIntent.putExtra("package_name", getPackageName());
                permissionIntent.putExtra("setting_button", true);
                permissionIntent.putExtra("denied_dialog_close_text", (CharSequence) closeText);
                permissionIntent.putExtra("rationale_confirm_text", (CharSequence) confirmText);
                permissionIntent.putExtra("setting_button_text", (CharSequence) null);
                permissionIntent.putExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // TedPermissionActivity finds its callback on this static stack, so the callback
                // must be pushed before the activity starts.
                if (TedPermissionActivity.listenerStack == null) {
                    TedPermissionActivity.listenerStack = new ArrayDeque<>();
                }
                TedPermissionActivity.listenerStack.push(permissionCallback);
                startActivity(permissionIntent);
                String permission = permissions[0];
                SharedPreferences sharedPreferences =
                        getSharedPreferences(
                                "PREFS_NAME_PERMISSION",
                                MODE_PRIVATE
                        );
                // Records that POST_NOTIFICATIONS has been requested once, in the preference file
                // the permission screen uses.
                sharedPreferences.edit().putBoolean(
                        "IS_FIRST_REQUEST_" + permission,
                        false
                ).apply();
            }
        }
        // Requests a consent information update
        AppPrefs consentManager = new AppPrefs(16, false);
        ConsentInformation consentInformation = ConsentClient.get(this).informationProvider.get();
        consentManager.store = consentInformation;
        ConsentRequestParameters paramsBuilder = new ConsentRequestParameters(0);
        paramsBuilder.tagForUnderAgeOfConsent = false;
        ConsentRequestParameters params = new ConsentRequestParameters(paramsBuilder);
        ConsentCallback successListener = new ConsentCallback(consentManager, this);
        ConsentListener failureListener = new ConsentListener(consentManager);
        // updateRequested is set under the consent information lock before the update task runs on
        // the consent client's executor, off this thread. ConsentCallback or ConsentListener
        // receives the result.
        synchronized (consentInformation.lock) {
            consentInformation.updateRequested = true;
        }
        ConsentClient consentClient = consentInformation.client;
        ConsentUpdateTask updateTask = new ConsentUpdateTask(consentClient, this, params,
                successListener, failureListener, 4, false);
        consentClient.executor.execute(updateTask);
        // Both ads start loading at startup; each AdLoadCallback keeps its result for later use.
        loadFirstAd();
        loadSecondAd();
        if (sdkInt >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName =
                    getPackageName();
            PowerManager powerManager =
                    (PowerManager)
                            getSystemService(
                                    POWER_SERVICE
                            );
            // Opens the system prompt asking to exempt this app from battery optimization. Because
            // it is checked on every onCreate, the prompt returns at each launch until the
            // exemption is granted.
            if (!powerManager.isIgnoringBatteryOptimizations(
                    packageName
            )) {
                intent.setAction(
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                );
                Uri uri =
                        Uri.parse("package:" + packageName);
                intent.setData(
                        uri
                );
                startActivity(
                        intent
                );
            }
        }
        // Must come before onResume, which calls appUpdateManager.getAppUpdateInfo() without a
        // null check.
        initAppUpdateManager();
        // One listener class serves several buttons: mode 2 is connect, 3 is the server picker, 4
        // is the network picker and 5 is the reward button. onNavigationItemSelected also uses
        // modes 0 and 1.
        binding.connectButton.setOnClickListener(
                new MainMenuClickListener(
                        this,
                        2
                )
        );
        binding.serverButton.setOnClickListener(
                new MainMenuClickListener(
                        this,
                        3
                )
        );
        binding.networkButton.setOnClickListener(
                new MainMenuClickListener(
                        this,
                        4
                )
        );
        binding.bottomNav.setOnItemSelectedListener(
                this
        );
        // Shows a zero elapsed time until the status updates replace it.
        binding.elapsedTimeText.setText(
                String.format(
                        Locale.ENGLISH,
                        getString(R.string.time_format),
                        "00:00:00"
                )
        );
        binding.rewardButton.setOnClickListener(
                new MainMenuClickListener(
                        this,
                        5
                )
        );
        // Loads the banner; AdLoadFailureListener handles its events.
        binding.adView.loadAd(
                new LoadRequest(new RequestBuilder(14))
        );
        binding.adView.setAdListener(
                new AdLoadFailureListener()
        );
        // false keeps startup silent: a failure while building the request shows no toast.
        fetchServerList(
                false
        );
    }

    /**
     * Stops the repeating status updates and releases listeners and service bindings, so nothing
     * calls back into a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(statusUpdater);
        unbindServices();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On the first resume only, the time saved in ADD_EVENT while disconnected is added back.
        // If the tunnel is already connected and no timer runs, counting resumes.
        if (!resumedOnce) {
            addTime(
                    ((SharedPreferences) prefs.store).getLong("ADD_EVENT", 0L)
            );
            if ("Connected".equals(VpnState.status) &&
                    !timerRunning) {
                startCountDown();
            }
            resumedOnce = true;
        }
        // The UI refresh and listener registration run on every resume; unbindServices in
        // onDestroy removes the listeners again.
        refreshUi();
        VpnState.addStatusListener(this);
        VpnState.addTrafficListener(this);
        // Status polling restarts only while a tunnel is active; remove-then-post keeps a single
        // copy queued.
        if (VpnState.isActive()) {
            handler.removeCallbacks(statusUpdater);
            handler.postDelayed(statusUpdater, 1000L);
        }
        // Checks for an app update on every resume through MainActivityCallback mode 0.
        MainActivityCallback callback = new MainActivityCallback(this, 0);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(callback);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(
                R.menu.main,
                menu
        );
        return true;
    }

    /**
     * Only the settings item is handled here; any other item goes to the default handling.
     */
    @Override
    public final boolean onOptionsItemSelected(
            MenuItem item
    ) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(
                    new Intent(
                            this,
                            MainSettings.class
                    )
            );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A server counts as chosen once the user has picked one from the server list.
     */
    public final boolean hasSelectedServer() {
        // This tests whether the key exists, not its value, so a stored position of 0 counts as
        // chosen even though getInt also returns 0 when the key is missing.
        return prefs.contains("SERVER_POSITION");
    }

    /**
     * The bottom bar's items are actions: the detail list, the group page, the store page and
     * the data reset, which asks first. No item stays selected.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The detail dialog is given this activity before it is shown, since it works on the
        // activity through that field.
        if (id == R.id.nav_detail) {
            DetailDialog detailDialog = new DetailDialog();
            detailDialog.mainActivity = this;
            detailDialog.showDialog(getSupportFragmentManager(), detailDialog.fragmentTag);
        } else if (id == R.id.nav_group || id == R.id.nav_store) {
            // The group and store items reuse MainMenuClickListener modes 0 and 1, with the bottom
            // bar passed as the clicked view.
            new MainMenuClickListener(this, id == R.id.nav_group ? 0 : 1).onClick(binding.bottomNav);
        } else if (id == R.id.nav_reset) {
            // Both buttons are wired to the inflated view before the dialog is shown: No only
            // dismisses it, and Yes runs ResetClickListener with this activity and the dialog.
            View view = getLayoutInflater().inflate(R.layout.reset_data, null, false);
            CustomViewDialog resetDialog = new CustomViewDialog();
            resetDialog.customView = view;
            view.findViewById(R.id.btn_no)
                    .setOnClickListener(new DismissDialogClickListener(resetDialog, 0));
            view.findViewById(R.id.btn_yes)
                    .setOnClickListener(new ResetClickListener(this, resetDialog, 1));
            resetDialog.showDialog(getSupportFragmentManager(), "Reset");
        }
        return false;
    }
}
