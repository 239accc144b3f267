package fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A DialogFragment whose subclasses build their view from an inflater and a container, and find
 * their shown dialog in dialog once started.
 */
public class DialogFragmentBase extends DialogFragment {
    public Dialog dialog;
    public final String fragmentTag = getClass().getSimpleName();

    /**
     * A dialog without a title bar.
     */
    public final void applyStyle() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = getDialog();
    }

    public final void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /**
     * Closes the dialog; with allowStateLoss it also closes after the state was saved. Every
     * caller passes false for fromOnDismiss, which changes nothing here.
     */
    public final void dismissDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
