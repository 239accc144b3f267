/*
 * Shows a caller-supplied view as a full-width dialog pinned to the top of the screen. customView
 * must be assigned before the fragment builds its view, because onCreateView returns it as is;
 * onCreate applies the base style, and onStart sizes the window once the dialog exists.
 */
package dialog;

import fragment.DialogFragmentBase;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.caldenex.app.R;

public class CustomViewDialog extends DialogFragmentBase
{
    public View customView;

    @Override
    public final void onStart()
    {
        super.onStart();

        Dialog dialog = this.dialog;

        if (dialog != null && dialog.getWindow() != null)
        {
            Window window = dialog.getWindow();

            View contentView = window.findViewById(android.R.id.content);

            // Measuring at the exact screen width with no height limit gives the content's natural
            // height when laid out full-width.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);

            int contentHeight = contentView.getMeasuredHeight();

            // The cast truncates. On a 2000 px screen the limit is 1600, so content measured at
            // 1200 px wraps, while content at 1800 px is clamped to 1600.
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
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        applyStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        // With no view there is nothing to show, so creation stops here with
        // IllegalStateException.
        if (customView == null)
        {
            throw new IllegalStateException("Custom view must be provided!");
        }

        return customView;
    }

}
