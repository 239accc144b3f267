/*
 * Opens the settings screen from the main menu, checks that each preference shows the default
 * MainActivity stored, changes the protocol to TCP the way the list dialog would, and checks that
 * the next OpenVPN connect intent carries "tcp". A second test checks that PreferenceHolder looks
 * up a child view by id on first request, caches it, and stores nothing for an id the row lacks.
 */
package com.caldenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.MainActivityCallback;
import preference.PreferenceHolder;

public class SettingsTest extends AppTestBase {
    @Test
    public void settingsShowSavedValuesAndChosenProtocolReachesConnect() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainSettings.class.getName(), intent.getComponent().getClassName());
        MainSettings settings = Robolectric.buildActivity(MainSettings.class, intent).setup().get();
        // The preference fragment is found under android.R.id.content of the settings activity.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // Each setting shows the default MainActivity wrote.
        String[] lists = {"vpn_proto", "adaptive", "ipv6", "default", "conn_timeout", "30",
                "compression_mode", "no", "tls_version_min_override", "default"};
        // lists holds key and expected value pairs, so i steps by two: i = 0 checks that vpn_proto
        // reads adaptive, i = 8 that tls_version_min_override reads default.
        for (int i = 0; i < lists.length; i += 2) {
            assertEquals(lists[i + 1], ((ListPreference) screen.findPreference(lists[i])).getValue());
        }
        assertTrue(((SwitchPreferenceCompat) screen.findPreference("google_dns_fallback")).isChecked());
        assertTrue(((SwitchPreferenceCompat) screen.findPreference("autostart_finish_on_connect")).isChecked());

        // The user picks TCP, as the list dialog hands it over.
        ListPreference proto = screen.findPreference("vpn_proto");
        // setValue runs only if the change listener accepts "tcp", as a list preference does when
        // its dialog closes.
        if (proto.callChangeListener("tcp")) {
            proto.setValue("tcp");
        }
        assertEquals("TCP", proto.getSummary().toString());

        // The next OpenVPN connect carries it.
        new MainActivityCallback(activity, 3).connectVpn(null);
        Intent connect = shadowOf(app).getNextStartedService();
        // Services started earlier are skipped until the OpenVPN CONNECT action comes out.
        while (!"net.openvpn.openvpn.CONNECT".equals(connect.getAction())) {
            connect = shadowOf(app).getNextStartedService();
        }
        assertEquals("tcp", connect.getStringExtra("net.openvpn.openvpn.PROTO"));
    }

    @Test
    public void holderLooksUpAndCachesOnlyViewsItFinds() {
        LinearLayout row = new LinearLayout(app);
        TextView title = new TextView(app);
        title.setId(android.R.id.title);
        row.addView(title);
        TextView text = new TextView(app);
        text.setId(android.R.id.text1);
        row.addView(text);
        PreferenceHolder holder = new PreferenceHolder(row);

        // Nothing is cached before the first getView.
        assertNull(holder.views.get(android.R.id.text1));
        assertSame(text, holder.getView(android.R.id.text1));
        assertSame(text, holder.views.get(android.R.id.text1));
        // An id the row lacks gives null and leaves no entry.
        assertNull(holder.getView(android.R.id.text2));
        // A negative indexOfKey means no entry for text2 was stored.
        assertTrue(holder.views.indexOfKey(android.R.id.text2) < 0);
    }
}
