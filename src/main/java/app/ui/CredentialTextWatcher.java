package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldenex.app.MainActivity;

/**
 * A TextWatcher implementation for monitoring changes in EditText fields related to user credentials
 * (username and password). This class listens for text changes and updates the app's state accordingly.
 */
public final class CredentialTextWatcher implements TextWatcher {
    /**
     * The kind of credential field this TextWatcher is associated with (e.g., username: 0, password: 1).
     */
    public final int kind;
    /**
     * Reference to the main activity to access and update app's user interface elements.
     */
    public final MainActivity activity;

    /**
     * Constructs a new CredentialTextWatcher.
     *
     * @param activity The MainActivity instance to interact with.
     * @param kind     The kind of credential field (0 for username, 1 for password).
     */
    public CredentialTextWatcher(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void afterUsernameChanged(Editable s) {
    }

    private void afterPasswordChanged(Editable s) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The before and after hooks do nothing for either kind. Only onTextChanged saves.
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    private void beforeUsernameChanged(int start, int count, int after, CharSequence s) {
    }

    private void beforePasswordChanged(int start, int count, int after, CharSequence s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saves on every keystroke and reads the field from the binding rather than s. So kind
        // must match the attached field: 0 for username, any other value for password.
        switch (kind) {
            // Updates the username in shared preferences when the username EditText changes.
            case 0:
                activity.prefs.putString("username_key",
                        activity.binding.usernameInput.getText().toString());
                break;
            // Updates the password in shared preferences when the password EditText changes.
            default:
                activity.prefs.putString("password_key",
                        activity.binding.passwordInput.getText().toString());
                break;
        }
    }
}
