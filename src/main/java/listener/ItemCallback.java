package listener;

import com.caldenex.app.MainActivity;

import dialog.NetworkListDialog;
import dialog.ServerListDialog;
import fragment.DialogFragmentBase;

/**
 * Holds an owner and acts on a tapped row: kind 5 chooses a network of a NetworkListDialog,
 * kind 6 a server of a ServerListDialog. Other kinds only hold their owner.
 */
public final class ItemCallback {
    public final Object owner;
    public final int kind;

    public ItemCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onItemClick(int position) {
        switch (kind) {
            case 5:
                NetworkListDialog networkDialog = (NetworkListDialog) owner;
                choose(networkDialog, networkDialog.mainActivity, "NETWORK_POSITION", position);
                return;
            case 6:
                ServerListDialog serverDialog = (ServerListDialog) owner;
                choose(serverDialog, serverDialog.mainActivity, "SERVER_POSITION", position);
                return;
            default:
        }
    }

    // Saves the position where the main screen and the dialogs read it, shows it, and closes
    private static void choose(DialogFragmentBase dialog, MainActivity activity, String key,
                               int position) {
        activity.config.store.edit().putInt(key, position).apply();
        activity.refreshUi();
        dialog.dismissDialog(false, false);
    }
}
