/*
 * Handles the note-name switch. It stores the choice under SHOW_DOREMI in the settings preferences
 * and relabels the keys as DoReMi or letter names. It then reapplies the keys view's current
 * octave visibility and logs the choice to Firebase Analytics.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.analytics.BundleBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;

public final class NoteTypeListener implements MainActivity.SwitchListener {

    public final MainActivity activity;

    @Override
    public final void onToggle(boolean showDoremi) {
        MainActivity activity = this.activity;
        Boolean bool = showDoremi;
        SharedPreferences preferences = activity.getSharedPreferences("settings", 0);
        if (bool != null) {
            preferences.edit().putBoolean("SHOW_DOREMI", bool).apply();
        }
        preferences.getBoolean("SHOW_DOREMI", false);
        activity.getKeysView().applyDoremiNames(showDoremi);
        KeysView keysView = activity.getKeysView();
        // Passes the view's own octaves value back in, so the octave visibility is refreshed after
        // the names change while the octave setting itself stays as it was.
        keysView.applyOctaveVisibility(keysView.octaves);
        FirebaseAnalytics analytics = activity.getFirebaseAnalytics();
        BundleBuilder bundleBuilder = new BundleBuilder(2);
        // true is logged as DoReMi, false as ABC.
        bundleBuilder.putString("status_NoteType", showDoremi ? "DoReMi" : "ABC");
        analytics.logEvent("NoteType", (Bundle) bundleBuilder.bundle);
    }

    public NoteTypeListener(MainActivity activity) {

        this.activity = activity;
    }
}
