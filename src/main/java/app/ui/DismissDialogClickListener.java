package app.ui;

import android.view.View;

import com.caldenex.app.MainActivity;

import dialog.CustomViewDialog;

/**
 * Dismisses the dialog on click. Every kind makes the same dismissDialog(false, false) call, so
 * kind does not change behaviour.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final CustomViewDialog dialog;
    public final int kind;

    public DismissDialogClickListener(CustomViewDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_VALUE;
                this.dialog.dismissDialog(false, false);
                return;
            case 1:
                int j = MainActivity.DEFAULT_VALUE;
                this.dialog.dismissDialog(false, false);
                return;
            case 2:
                int k = MainActivity.DEFAULT_VALUE;
                this.dialog.dismissDialog(false, false);
                return;
            default:
                int m = MainActivity.DEFAULT_VALUE;
                this.dialog.dismissDialog(false, false);
                return;
        }
    }
}
