/*
 * Loads a remote list into a top-anchored dialog whose height is fixed at 80% of the screen.
 * onCreateView inflates the layout and builds the binding. onViewCreated wires the adapter to
 * items and starts an asynchronous OkHttp request, and onStart sizes the window. The response is
 * handled off this call stack: the callback gets this dialog, and a RefreshRunnable later touches
 * binding.layout and adapter, so both are set before the request is enqueued.
 */
package dialog;

import detail.DetailBinding;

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
import androidx.viewbinding.ViewBindings;

import com.caldenex.app.MainActivity;
import com.caldenex.app.MainDetail;
import com.caldenex.app.R;
import com.google.android.material.button.MaterialButton;

import adapters.DetailAdapter;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import callback.OwnerCallback;

import click.ButtonClickListener;

/**
 * Shows the results of a request in a list. items is filled by the request's OwnerCallback,
 * and the adapter is notified only through RefreshRunnable.
 */
public class DetailDialog extends DialogFragmentBase
{
    /**
     * Refilled from the response; rows change on screen only after the adapter is notified.
     */
    public final ArrayList items = new ArrayList<>();
    public MainActivity mainActivity;
    public DetailAdapter adapter;
    public DetailBinding binding;

    @Override
    public final void onStart()
    {
        super.onStart();

        Dialog dialog = this.dialog;

        if (dialog != null && dialog.getWindow() != null)
        {
            Window window = dialog.getWindow();

            WindowManager.LayoutParams params = window.getAttributes();

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height does not depend on the content. A 2000 px screen gives 1600 px even when
            // the list is short.
            params.height = (int)(getResources().getDisplayMetrics().heightPixels * 0.8);
            params.gravity = Gravity.TOP;

            window.setAttributes(params);

            window.setWindowAnimations(R.style.AnimationDialog);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        adapter = new DetailAdapter(view.getContext(),
                                    items);

        // binding is non-null here only because onCreateView either set it or threw.
        binding.recyclerView.setHasFixedSize(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        binding.recyclerView.setAdapter(adapter);

        binding.button.setOnClickListener(new ButtonClickListener(this, 8));

        // The layout is made visible before the request starts; a RefreshRunnable of any kind
        // other than 0 sets it to GONE.
        binding.layout.setVisibility(View.VISIBLE);

        try
        {
            OkHttpClient factory = new OkHttpClient();

            Request.Builder builder = new Request.Builder();

            builder.url(MainDetail.getDetailListUrl());

            Request request = builder.build();

            final Call call = factory.newCall(request);

            // enqueue returns at once and OkHttp runs the callback on a background thread, so
            // nothing in this method waits for the response.
            call.enqueue(new OwnerCallback(this));

        }
        catch (Exception e)
        {
            binding.layout.setVisibility(View.VISIBLE);
        }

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
        View view = inflater.inflate(R.layout.layout_detail, container, false);

        // Each required child is looked up in turn, and id keeps the last one tried. If a lookup
        // fails, the exception below names the first missing view.
        int id = R.id.layout;

        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, id);

        if (layout != null)
        {
            id = R.id.recyclerView;

            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);

            if (recyclerView != null)
            {
                id = R.id.button;

                MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);

                if (button != null)
                {
                    // The layout's root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout root = (LinearLayout) view;

                    binding = new DetailBinding(root, layout, recyclerView, button);

                    return root;
                }

            }

        }

        String missingId = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));

        throw new NullPointerException(missingId);
    }

}
