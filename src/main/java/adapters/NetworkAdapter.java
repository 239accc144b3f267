package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenex.app.R;

import org.json.JSONObject;

import java.util.ArrayList;

import listener.ItemCallback;

/**
 * Lists the networks (name, info, flag); the saved NETWORK_POSITION is marked and a tapped row
 * goes to the ItemCallback.
 */
public final class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.Holder> {
    public final Context context;
    public final ArrayList items;
    public final ItemCallback callback;

    public NetworkAdapter(Context context, ArrayList items, ItemCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final ImageView flag;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.networkName);
            info = view.findViewById(R.id.networkInfo);
            flag = view.findViewById(R.id.networkFlag);
        }
    }

    /**
     * The drawable for a network's Flag, or 0 when there is none.
     */
    public static int getFlagResId(String flag) {
        switch (flag == null ? "" : flag) {
            case "wifi":
                return R.drawable.ic_wifi;
            case "mobile":
                return R.drawable.ic_mobile;
            default:
                return 0;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_network, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject network = (JSONObject) items.get(position);
        holder.name.setText(network.optString("Name"));
        String info = network.optString("Info");
        holder.info.setText(info);
        holder.info.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        int flag = getFlagResId(network.optString("Flag"));
        holder.flag.setImageResource(flag);
        holder.flag.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
        int saved = PreferenceManager.getDefaultSharedPreferences(context).getInt("NETWORK_POSITION", 0);
        holder.itemView.setActivated(position == saved);
        holder.itemView.setOnClickListener(view -> callback.onItemClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
