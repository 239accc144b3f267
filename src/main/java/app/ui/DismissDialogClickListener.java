/*
 * Closes the wrapped custom dialog on click. Every kind makes the same dismissDialog(false, false)
 * call.
 */
package app.ui;

import android.view.View;

import dialog.CustomViewDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final CustomViewDialog dialog;
    public final int kind;

    public DismissDialogClickListener(CustomViewDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View view) {
        // All branches are identical, so any int kind, including unlisted ones, behaves the same.
        switch (this.kind) {
            case 0:
                this.dialog.dismissDialog(false, false);
                return;
            case 1:
                this.dialog.dismissDialog(false, false);
                return;
            case 2:
                this.dialog.dismissDialog(false, false);
                return;
            default:
                this.dialog.dismissDialog(false, false);
                return;
        }
    }
}
