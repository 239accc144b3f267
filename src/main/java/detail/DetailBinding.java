package detail;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * The views of layout_detail: the loading layout, the list and the close button.
 */
public final class DetailBinding {
    public final LinearLayout root;
    public final LinearLayout layout;
    public final RecyclerView recyclerView;
    public final MaterialButton button;

    public DetailBinding(LinearLayout root, LinearLayout layout, RecyclerView recyclerView,
                         MaterialButton button) {
        this.root = root;
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.button = button;
    }
}
