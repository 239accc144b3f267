/*
 * Lists the configured networks in a dialog anchored to the top, wrapping its content up to 80% of
 * the screen height. onCreateView builds the binding from the inflated layout. onViewCreated
 * copies each network entry from mainActivity.config into items, attaches the adapter and scrolls
 * to the stored position, and onStart sizes the window from the measured content. mainActivity
 * must be set before the view is created, since onViewCreated reads it directly.
 */
package dialog;

import listener.ItemCallback;

import bindings.NetworkBinding;

import fragment.DialogFragmentBase;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenex.app.MainActivity;
import com.caldenex.app.R;
import com.google.android.material.button.MaterialButton;

import adapters.NetworkAdapter;

import click.ButtonClickListener;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

public class NetworkListDialog extends DialogFragmentBase
{
    /**
     * Refilled from the config each time the view is created.
     */
    public final ArrayList items = new ArrayList<>();
    public MainActivity mainActivity;
    public NetworkAdapter adapter;
    public NetworkBinding binding;

    @Override
    public final void onStart()
    {
        super.onStart();

        Dialog dialog = this.dialog;

        if (dialog != null && dialog.getWindow() != null)
        {
            Window window = dialog.getWindow();

            View contentView = window.findViewById(android.R.id.content);

            // Height is left unspecified so the list reports its full height. For example, 900 px
            // of rows on a 2000 px screen keeps WRAP_CONTENT, while 1700 px is clamped to 1600.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.UNSPECIFIED);

            int contentHeight = contentView.getMeasuredHeight();

            int maxHeight = (int)(getResources().getDisplayMetrics().heightPixels * 0.8);

            // Wrap the content, but never exceed 80% of the screen height
            int dialogHeight = (contentHeight > maxHeight) ? maxHeight : WindowManager.LayoutParams.WRAP_CONTENT;

            WindowManager.LayoutParams params = window.getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = dialogHeight;
            params.gravity = Gravity.TOP;

            window.setAttributes(params);

            window.setWindowAnimations(R.style.AnimationDialog);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The adapter is built before the list is filled, so each notifyDataSetChanged below has a
        // target.
        adapter = new NetworkAdapter(view.getContext(),
                                     items,
                                     new ItemCallback(this, 5));

        try
        {
            // Clearing first keeps entries from an earlier view from being added a second time
            // when the view is rebuilt.
            if (!items.isEmpty())
            {
                items.clear();

                adapter.notifyDataSetChanged();
            }

            // Any exception, such as a null mainActivity or an entry that is not an object, ends
            // the loop early. Entries already added stay in the list, and the catch only prints
            // the trace.
            for (int i = 0; i < mainActivity.config.getNetworks().length(); i++)
            {
                items.add(mainActivity.config.getNetworks().getJSONObject(i));

                adapter.notifyDataSetChanged();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        binding.recyclerView.setHasFixedSize(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        binding.recyclerView.setAdapter(adapter);

        // Restores the saved list position, or 0 when none is stored. binding must already hold
        // the views set in onCreateView.
        binding.recyclerView.scrollToPosition(mainActivity.config.store.getInt("NETWORK_POSITION", 0));

        binding.button.setOnClickListener(new ButtonClickListener(this, 6));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        applyStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.layout_network_list, container, false);

        // When a child is missing, id still holds the one that failed, so the message names it.
        int id = R.id.recyclerView;

        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);

        if (recyclerView != null)
        {
            id = R.id.button;

            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);

            if (button != null)
            {
                // Throws ClassCastException if the layout's root is not a LinearLayout.
                LinearLayout layout = (LinearLayout) view;

                NetworkBinding networkBinding = new NetworkBinding();

                networkBinding.recyclerView = recyclerView;
                networkBinding.button = button;

                this.binding = networkBinding;

                return layout;
            }

        }

        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));

        throw new NullPointerException(missingId);
    }

}
