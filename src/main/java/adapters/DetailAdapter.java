package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldenex.app.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the detail entries, each a title and a message.
 */
public final class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.Holder> {
    public final Context context;
    public final ArrayList items;

    public DetailAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            message = view.findViewById(R.id.message);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject entry = (JSONObject) items.get(position);
        holder.title.setText(entry.optString("Title"));
        holder.message.setText(entry.optString("Message"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
