package callback;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import dialog.DetailDialog;
import dialog.RefreshRunnable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Takes the detail list, a JSON array of {"Title", "Message"}, into the target dialog's items.
 * Either way the dialog's loading layout is hidden on the UI thread.
 */
public final class OwnerCallback implements Callback {
    public final DetailDialog target;

    public OwnerCallback(DetailDialog target) {
        this.target = target;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        refresh();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response body = response) {
            if (body.isSuccessful()) {
                JSONArray entries = new JSONArray(body.body().string());
                for (int i = 0; i < entries.length(); i++) {
                    target.items.add(entries.getJSONObject(i));
                }
            }
        } catch (IOException | JSONException ignored) {
        }
        refresh();
    }

    private void refresh() {
        new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this, 1));
    }
}
