/*
 * Caches the standard child views of a list row so that later access does not search the view
 * tree, and keeps the row's background and title colors as they were at construction. The
 * constructor fills the cache for five ids, and getView falls back to a lookup for any other id.
 */
package preference;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.caldenex.app.R;

import androidx.recyclerview.widget.RecyclerView;

public final class PreferenceHolder extends RecyclerView.ViewHolder
{
    public final SparseArray views = new SparseArray<>(4);

    public final Drawable background;

    public ColorStateList titleColors;

    public boolean checkable;

    public boolean checked;

    public PreferenceHolder(View view)
    {
        super(view);

        TextView title = view.findViewById(android.R.id.title);

        views.put(android.R.id.title, title);

        // Ids absent from the layout are stored as null, and getView treats null as a miss and
        // searches again.
        views.put(android.R.id.summary, view.findViewById(android.R.id.summary));

        views.put(android.R.id.icon, view.findViewById(android.R.id.icon));

        views.put(R.id.checkbox, view.findViewById(R.id.checkbox));

        views.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));

        background = view.getBackground();

        if (title != null)
        {
            // titleColors stays null when the row has no title view.
            titleColors = title.getTextColors();
        }

    }

    // Returns a cached child view, looking it up and caching it on first use
    public final View getView(int key)
    {
        View view = (View) views.get(key);

        if (view != null)
        {
            return view;
        }

        view = itemView.findViewById(key);

        if (view != null)
        {
            views.put(key, view);
        }

        return view;
    }

}
