package adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenex.app.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Locale;

import listener.ItemCallback;

/**
 * Lists the servers (name, flag, status); the saved SERVER_POSITION is marked and a tapped row
 * goes to the ItemCallback. loadStatus fills a status view for one server.
 */
public final class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.Holder> {
    private static final int PROBES = 4;
    private static final int PROBE_TIMEOUT = 1000;

    public final Context context;
    public final ArrayList items;
    public final ItemCallback callback;

    public ServerAdapter(Context context, ArrayList items, ItemCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView flag;
        final TextView status;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.serverName);
            flag = view.findViewById(R.id.serverFlag);
            status = view.findViewById(R.id.serverStatus);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject server = (JSONObject) items.get(position);
        holder.name.setText(server.optString("Name"));
        try (InputStream in = context.getAssets().open("flags/" + server.optString("Flag") + ".png")) {
            holder.flag.setImageDrawable(Drawable.createFromStream(in, server.optString("Flag")));
        } catch (Exception e) {
            holder.flag.setImageDrawable(null);
        }
        holder.status.setTag(position);
        loadStatus(context, context.getSharedPreferences("OnlineStatus", Context.MODE_PRIVATE),
                server.optString("ServerIP"), holder.status, position);
        int saved = PreferenceManager.getDefaultSharedPreferences(context).getInt("SERVER_POSITION", 0);
        holder.itemView.setActivated(position == saved);
        holder.itemView.setOnClickListener(view -> callback.onItemClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shows the last status saved for ip at once, then probes ip again in the background: the
     * average reply time and the share of probes lost, saved in statusPrefs under ip. The view
     * is updated only while its tag still holds position.
     */
    public static void loadStatus(Context context, SharedPreferences statusPrefs, String ip,
                                  TextView view, int position) {
        show(context, statusPrefs.getString(ip, null), view, position);
        new Thread(() -> {
            long total = 0;
            int replies = 0;
            for (int i = 0; i < PROBES; i++) {
                long start = System.nanoTime();
                try {
                    if (InetAddress.getByName(ip).isReachable(PROBE_TIMEOUT)) {
                        total += System.nanoTime() - start;
                        replies++;
                    }
                } catch (Exception ignored) {
                }
            }
            String status = (replies == 0 ? 0 : total / replies / 1000000) + ","
                    + (PROBES - replies) * 100 / PROBES;
            statusPrefs.edit().putString(ip, status).apply();
            new Handler(Looper.getMainLooper()).post(() -> show(context, status, view, position));
        }).start();
    }

    // status is "ms,loss%"; reachable servers show in green, the others in red
    private static void show(Context context, String status, TextView view, int position) {
        if (status == null || !Integer.valueOf(position).equals(view.getTag())) {
            return;
        }
        String[] parts = status.split(",");
        view.setText(String.format(Locale.ENGLISH, context.getString(R.string.status_format),
                parts[0], parts[1]));
        view.setTextColor(ContextCompat.getColor(context,
                "100".equals(parts[1]) ? R.color.red1 : R.color.green1));
    }
}
