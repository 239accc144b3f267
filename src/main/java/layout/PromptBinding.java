package layout;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * The views of layout_prompt: a title, a message and one button.
 */
public final class PromptBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView message;
    public final MaterialButton button;

    private PromptBinding(LinearLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.message = root.findViewById(R.id.message);
        this.button = root.findViewById(R.id.button);
    }

    public static PromptBinding inflate(LayoutInflater inflater) {
        return new PromptBinding((LinearLayout) inflater.inflate(R.layout.layout_prompt, null, false));
    }
}
