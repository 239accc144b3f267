package bindings;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * The views of layout_network_list, set one by one by the dialog.
 */
public final class NetworkBinding {
    public RecyclerView recyclerView;
    public MaterialButton button;
}
