/*
 * Refreshes the DetailDialog held as an OwnerCallback's target. Because it touches that dialog's
 * adapter and views, it belongs on the thread that owns those views.
 */
package dialog;

import android.view.View;

import callback.OwnerCallback;

public final class RefreshRunnable implements Runnable
{
    public final int kind;
    public final OwnerCallback owner;

    public RefreshRunnable(OwnerCallback owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    // Kind 0 only refreshes the list; any other kind also hides the dialog's layout first
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                // owner.target must be a DetailDialog whose onViewCreated has run, or the cast or
                // the adapter access throws.
                DetailDialog detailDialog = (DetailDialog)owner.target;

                detailDialog.adapter.notifyDataSetChanged();

                break;

            default:
                DetailDialog detailDialog1 = (DetailDialog)owner.target;

                detailDialog1.binding.layout.setVisibility(View.GONE);

                detailDialog1.adapter.notifyDataSetChanged();

                break;
        }

    }

}
