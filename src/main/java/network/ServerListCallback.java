/*
 * Handles the OkHttp reply for the server list: a successful body is parsed on the network thread,
 * then the parsed lists and version are handed to the activity on the UI thread; any failure goes
 * to fail().
 */
package network;

import android.widget.Toast;

import com.caldenex.app.MainActivity;
import com.caldenex.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Takes the server list: {"Version", "Servers", "Networks"}. A good list is handed to the
 * activity's config and shown; a failed request or a bad body shows server_list_failed when
 * showError is set.
 */
public final class ServerListCallback implements Callback {
    public final MainActivity activity;
    public final boolean showError;

    public ServerListCallback(MainActivity activity, boolean showError) {
        this.activity = activity;
        this.showError = showError;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the response on every path, including the thrown errors.
        try (Response body = response) {
            if (!body.isSuccessful()) {
                // A non-2xx status is turned into an IOException so the same catch as a bad body
                // handles it.
                throw new IOException("HTTP " + body.code());
            }
            JSONObject list = new JSONObject(body.body().string());
            JSONArray servers = list.getJSONArray("Servers");
            JSONArray networks = list.getJSONArray("Networks");
            // All three keys are read before anything is posted, so a body missing any of them
            // leaves the old config untouched.
            String version = list.getString("Version");
            activity.runOnUiThread(() -> {
                activity.config.servers = servers;
                activity.config.networks = networks;
                activity.prefs.putString("update", version);
                activity.refreshUi();
            });
        } catch (IOException | JSONException e) {
            fail();
        }
    }

    private void fail() {
        if (showError) {
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.server_list_failed,
                    Toast.LENGTH_SHORT).show());
        }
    }
}
