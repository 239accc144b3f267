/*
 * Performs one menu action per click, chosen by the action code fixed at construction: opening two
 * external pages, showing the server or network picker, connecting or disconnecting the VPN, or
 * offering extra time for watching an ad. The connect path reads the saved server index and checks
 * in turn that a server is selected, the device is online, credentials are filled when login is
 * required, and the server has the fields its type and mode need. Only then does it call startVpn.
 * Most failed checks write a reason to the status text and end the click.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.caldenex.app.MainActivity;
import com.caldenex.app.R;
import com.caldenex.app.service.VPNService;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;

import android.content.SharedPreferences;

import click.ButtonClickListener;
import dialog.CustomViewDialog;
import dialog.NetworkListDialog;
import dialog.ServerListDialog;
import layout.PromptBinding;
import network.NetworkUtils;
import vpn.VpnState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles click events for menu options in the MainActivity. This listener manages interactions
 * for social media, Google Play Store, server selection, network selection, VPN connection, and
 * the ad reward dialog.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Reference to the main activity to access app components and state.
     */
    public final MainActivity activity;
    /**
     * Identifier for the menu option to determine the action to perform.
     */
    public final int action;

    /**
     * Constructs a new MainMenuClickListener.
     *
     * @param activity The MainActivity instance to interact with.
     * @param action   The identifier for the menu option triggering this listener.
     */
    public MainMenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 5 and above, and any negative value, fall through to the reward dialog in the
        // default branch.
        switch (action) {
            case 0:
                // Opens the Facebook group.
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://www.facebook.com/groups/examplegroup/?ref" +
                                        "=share_group_link")));
                break;
            case 1:
                // Opens the app's page on the Google Play Store.
                activity.startActivity(
                        new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.caldenex.app")));
                break;
            case 2:
                // The activity is assigned before showDialog, and the dialog is shown under its
                // own fragment tag.
                ServerListDialog serverListDialog = new ServerListDialog();
                serverListDialog.mainActivity = activity;
                serverListDialog.showDialog(activity.getSupportFragmentManager(), serverListDialog.fragmentTag);
                break;
            case 3:
                // Same pattern as the server picker, applied to the network list.
                NetworkListDialog networkListDialog = new NetworkListDialog();
                networkListDialog.mainActivity = activity;
                networkListDialog.showDialog(activity.getSupportFragmentManager(), networkListDialog.fragmentTag);
                break;
            case 4:
                // While a tunnel is active the same button disconnects: totals are zeroed, a stop
                // is requested and the status updater is taken off the handler.
                if (VpnState.isActive()) {
                    MainActivity.totalUploadBytes = 0;
                    MainActivity.totalDownloadBytes = 0;
                    activity.startService(
                            new Intent(activity, VPNService.class).setAction("com.caldenex.app:stopTunnel"));

                    // Drops any pending runs of statusUpdater, so none fire after the stop
                    // request.
                    activity.handler.removeCallbacks(activity.statusUpdater);
                    break;

                } else {
                    JSONObject selectedServer = null;
                    // Falls back to 0 when nothing is saved, so the first server in the list is
                    // tried.
                    int serverPosition =
                            ((SharedPreferences) activity.prefs.store).getInt("SERVER_POSITION", 0);
                    // getJSONObject throws JSONException for a position past the end or an entry
                    // that is not an object. Such a saved server has to be picked again.
                    try {
                        JSONArray servers = activity.config.getServers();
                        selectedServer = servers.getJSONObject(serverPosition);
                    } catch (JSONException ignored) {
                        activity.binding.statusText.setText(R.string.select_server_first);
                        break;
                    }
                    try {
                        // getString throws JSONException for a missing key, so a server lacking
                        // any of these six keys ends the click at the catch below.
                        String SSLPort = selectedServer.getString("SSLPort");
                        String SSHPort = selectedServer.getString("SSHPort");
                        String TCPPort = selectedServer.getString("TCPPort");
                        String NSDomain = selectedServer.getString("NameServer");
                        String DNSPublicKey = selectedServer.getString("PublicKey");
                        String DNSPort = selectedServer.getString("ServerDNS");

                        // Checked only after the keys have been read, so an entry with missing
                        // keys exits before this message can appear.
                        if (!activity.hasSelectedServer()) {
                            activity.binding.statusText.setText(R.string.select_server_first);
                            break;
                        }
                        // Being offline is reported before the credentials are looked at.
                        if (!NetworkUtils.isOnline(activity)) {
                            activity.binding.statusText.setText(R.string.check_internet);
                            break;
                        }
                        // Credentials are needed only when isLoginRequired() is true, and then
                        // both username and password must be non-empty.
                        if (activity.isLoginRequired() && (TextUtils.isEmpty(activity.binding.usernameInput.getText().toString()) || TextUtils.isEmpty(activity.binding.passwordInput.getText().toString()))) {
                            activity.binding.statusText.setText(R.string.enter_credentials);
                            break;
                        }
                        // Shows the config dialog when the selected server lacks the fields its type needs.
                        if (!activity.config.getServerType().equals("SERVER_TYPE_v2ray") && !activity.config.getServerType().equals("SERVER_TYPE_UDP_HYSTERIA_V1") && !activity.config.getServerType().equals("SERVER_TYPE_OPENVPN") && ((activity.config.getConnectionMode() == 3 && activity.config.getServerType().equals("SERVER_TYPE_OVPN") && TextUtils.isEmpty(TCPPort)) || (activity.config.getConnectionMode() == 3 && activity.config.getServerType().equals("SERVER_TYPE_SSH") && TextUtils.isEmpty(SSHPort)) || (activity.config.getConnectionMode() == 4 && TextUtils.isEmpty(SSLPort)) || (activity.config.getConnectionMode() == 5 && TextUtils.isEmpty(SSLPort)) || (activity.config.getConnectionMode() == 6 && TextUtils.isEmpty(SSLPort)) || (activity.config.getServerType().equals("SERVER_TYPE_DNS") && (TextUtils.isEmpty(NSDomain) || TextUtils.isEmpty(DNSPublicKey) || TextUtils.isEmpty(DNSPort))))) {
                            // Reached, for example, in mode 4 with an empty SSLPort, or for a DNS
                            // server missing its name server, public key or DNS port. The v2ray,
                            // UDP Hysteria v1 and OPENVPN types never reach it, whatever their
                            // fields hold.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            PromptBinding binding = PromptBinding.inflate(LayoutInflater.from(activity));
                            binding.title.setText(activity.config.getProfileName());
                            binding.message.setText(activity.getString(R.string.select_config));
                            builder.setView(binding.root);
                            // Back presses and outside taps cannot cancel it; the only handler
                            // attached is the button's listener of kind 3.
                            builder.setCancelable(false);
                            Dialog dialog = builder.create();
                            binding.button.setOnClickListener(new ButtonClickListener(dialog, 3));
                            dialog.show();
                            // The status text is set while the dialog is up, and the click ends
                            // without starting the VPN.
                            activity.binding.statusText.setText(R.string.config_missing);
                            break;
                        }
                    } catch (JSONException ignored) {
                        // Unlike the other early exits, this path leaves the status text
                        // unchanged.
                        break;
                    }
                    // Reached only when every check above has passed.
                    activity.startVpn();
                }
                break;
            default:
                // Shows a dialog offering extra connection time for watching an ad.
                View rewardView = LayoutInflater.from(activity)
                        .inflate(R.layout.reward_hour, null, false);
                // Tracks which lookup failed: it starts as btn_no and switches to btn_yes once the
                // no button is found, so the exception names the first view that is absent.
                int missingId = R.id.btn_no;
                MaterialButton noButton = (MaterialButton) ViewBindings.findChildViewById(rewardView, R.id.btn_no);
                if (noButton != null) {
                    missingId = R.id.btn_yes;
                    MaterialButton yesButton = (MaterialButton) ViewBindings.findChildViewById(rewardView, R.id.btn_yes);
                    if (yesButton != null) {
                        // The inflated root is used as the dialog's content, so the layout's root
                        // must be a LinearLayout or the cast throws.
                        CustomViewDialog customViewDialog = new CustomViewDialog();
                        customViewDialog.customView = (LinearLayout) rewardView;
                        // The no button only closes the dialog; the yes button uses
                        // ResetClickListener kind 0, which closes it and loads the rewarded
                        // interstitial.
                        noButton.setOnClickListener(new DismissDialogClickListener(customViewDialog, 1));
                        yesButton.setOnClickListener(new ResetClickListener(activity, customViewDialog, 0));
                        customViewDialog.showDialog(activity.getSupportFragmentManager(), "Reward");
                        break;
                    }
                }
                // Reached only when a button is absent from the layout, and the message carries
                // that view's resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(rewardView.getResources().getResourceName(missingId)));
        }
    }


}
