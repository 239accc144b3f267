package util;

import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences store. store is set by the owner once a context exists;
 * it is an Object so the same holder can also carry another object, such as the consent
 * information.
 */
public final class AppPrefs {
    public final int kind;
    /**
     * Writes are committed at once when true, and applied in the background otherwise.
     */
    public final boolean commitNow;
    public Object store;

    public AppPrefs(int kind, boolean commitNow) {
        this.kind = kind;
        this.commitNow = commitNow;
    }

    private SharedPreferences preferences() {
        return (SharedPreferences) store;
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public boolean contains(String key) {
        return preferences().contains(key);
    }

    public void putString(String key, String value) {
        write(preferences().edit().putString(key, value));
    }

    public void putBoolean(String key, boolean value) {
        write(preferences().edit().putBoolean(key, value));
    }

    private void write(SharedPreferences.Editor editor) {
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
