package bindings;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * The views of layout_server_list.
 */
public final class ServerBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final MaterialButton button;

    public ServerBinding(LinearLayout root, RecyclerView recyclerView, MaterialButton button) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.button = button;
    }
}
