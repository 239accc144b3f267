package click;

import android.app.Dialog;
import android.view.View;

import fragment.DialogFragmentBase;

/**
 * Closes what it holds: kind 3 a plain Dialog, any other kind (6 the network list, 7 the server
 * list, 8 the detail list) a DialogFragmentBase.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                ((Dialog) target).dismiss();
                return;
            default:
                ((DialogFragmentBase) target).dismissDialog(false, false);
        }
    }
}
