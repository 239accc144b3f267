package util;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The server list and the choices made on it: the servers and networks last loaded, and what the
 * chosen server and network ask of a connection. store is the same preferences as the
 * activity's prefs, so positions written by the dialogs are read here.
 */
public final class ServerConfig {
    public final AppPrefs appPrefs;
    public SharedPreferences store;
    public JSONArray servers;
    public JSONArray networks;

    public ServerConfig(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
    }

    public JSONArray getServers() {
        return servers;
    }

    public JSONArray getNetworks() {
        return networks;
    }

    // The entry at the saved position, or an empty object when there is none
    private JSONObject chosen(JSONArray list, String positionKey) {
        JSONObject item = list == null ? null
                : list.optJSONObject(store.getInt(positionKey, 0));
        return item == null ? new JSONObject() : item;
    }

    /**
     * The chosen server's SelectType as a SERVER_TYPE_ value: OpenVPN, V2Ray and UDP have their
     * own names; any other type, such as SSH, DNS or OVPN, is upper-cased.
     */
    public String getServerType() {
        String type = chosen(servers, "SERVER_POSITION").optString("SelectType");
        switch (type) {
            case "OpenVPN":
                return "SERVER_TYPE_OPENVPN";
            case "V2Ray":
                return "SERVER_TYPE_v2ray";
            case "UDP":
                return "SERVER_TYPE_UDP_HYSTERIA_V1";
            default:
                return "SERVER_TYPE_" + type.toUpperCase(Locale.ROOT);
        }
    }

    /**
     * The chosen network's Mode: 3 is a plain TCP connection, 4 to 6 go through SSL.
     */
    public int getConnectionMode() {
        return chosen(networks, "NETWORK_POSITION").optInt("Mode");
    }

    public String getProfileName() {
        return chosen(servers, "SERVER_POSITION").optString("Name");
    }

    public String getClientCertName() {
        return chosen(servers, "SERVER_POSITION").optString("ClientCert");
    }

    public boolean isGoogleDnsFallback() {
        return store.getBoolean("google_dns_fallback", true);
    }

    /**
     * sshUser and sshPass are the credentials the user typed; any other key is read as saved.
     */
    public String getValue(String key) {
        switch (key) {
            case "sshUser":
                return appPrefs.getString("username_key", "");
            case "sshPass":
                return appPrefs.getString("password_key", "");
            default:
                return store.getString(key, null);
        }
    }
}
