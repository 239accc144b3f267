/*
 * Lists the configured servers in a dialog that fills the whole screen from the top. onCreateView
 * builds the binding from the inflated layout. onViewCreated copies each server entry from
 * mainActivity.config into items, attaches the adapter and scrolls to the stored position, and
 * onStart sets the window size. mainActivity must be assigned before the view is created.
 */
package dialog;

import listener.ItemCallback;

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

import adapters.ServerAdapter;

import bindings.ServerBinding;

import click.ButtonClickListener;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

public class ServerListDialog extends DialogFragmentBase
{
    /**
     * Refilled from the config each time the view is created.
     */
    public final ArrayList items = new ArrayList<>();
    public MainActivity mainActivity;
    public ServerAdapter adapter;
    public ServerBinding binding;

    @Override
    public final void onStart()
    {
        super.onStart();

        Dialog dialog = this.dialog;

        if (dialog != null && dialog.getWindow() != null)
        {
            Window window = dialog.getWindow();

            View contentView = window.findViewById(android.R.id.content);

            contentView.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.UNSPECIFIED);

            int contentHeight = contentView.getMeasuredHeight();

            int maxHeight = getResources().getDisplayMetrics().heightPixels;

            WindowManager.LayoutParams params = window.getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height fills the screen whatever the content, so even a short list takes the
            // full height.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;

            window.setAttributes(params);

            window.setWindowAnimations(R.style.AnimationDialog);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The adapter exists before the loop, so each notifyDataSetChanged has a target; the
        // ItemCallback is given this dialog.
        adapter = new ServerAdapter(view.getContext(),
                                    items,
                                    new ItemCallback(this, 6));

        try
        {
            // Clearing keeps a rebuilt view from showing each server twice. For example, three
            // entries left from before would otherwise become six.
            if (!items.isEmpty())
            {
                items.clear();

                adapter.notifyDataSetChanged();
            }

            // Any exception, such as a null mainActivity or an entry that is not an object, ends
            // the loop. Entries already added stay and are shown.
            for (int i = 0; i < mainActivity.config.getServers().length(); i++)
            {
                items.add(mainActivity.config.getServers().getJSONObject(i));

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

        // Scrolls to the stored server position, or to the top when none is saved.
        binding.recyclerView.scrollToPosition(mainActivity.config.store.getInt("SERVER_POSITION", 0));

        binding.button.setOnClickListener(new ButtonClickListener(this, 7));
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
        View view = inflater.inflate(R.layout.layout_server_list, container, false);

        // id tracks the view being looked up, so the exception names the first missing one.
        int id = R.id.recyclerView;

        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);

        if (recyclerView != null)
        {
            id = R.id.button;

            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);

            if (button != null)
            {
                // The layout's root must be a LinearLayout for this cast to succeed.
                LinearLayout layout = (LinearLayout) view;

                binding = new ServerBinding(layout, recyclerView, button);

                return layout;
            }

        }

        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));

        throw new NullPointerException(missingId);
    }

}
