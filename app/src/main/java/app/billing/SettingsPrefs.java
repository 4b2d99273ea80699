/*
 * Stores four boolean display toggles in SharedPreferences, reached through the single Companion
 * instance. Each call opens the preferences file by name, then either reads the flag or writes it
 * and returns the stored value. Callers therefore use the same method both to query and to change
 * a setting.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsPrefs {
    /**
     * Companion holds no state, so all calls share only the preferences file; the marker argument
     * is ignored.
     */
    public static final SettingsPrefs.Companion Companion = new SettingsPrefs.Companion(null);

    /**
     * Each method is both getter and setter. Null only reads, while a non-null value is stored with
     * the editor and is then read back. Every key lives in the private "settings" file.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final boolean showDoremi(Context context, Boolean showDoReMi) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences prefs = context.getSharedPreferences("settings", 0);
            if (showDoReMi == null) {
                // SHOW_DOREMI defaults to false, and the other three flags default to true.
                return prefs.getBoolean("SHOW_DOREMI", false);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                // apply writes to disk in the background but updates the in-memory values at once,
                // so the read below already returns the new flag.
                editor.putBoolean("SHOW_DOREMI", showDoReMi).apply();

                return prefs.getBoolean("SHOW_DOREMI", false);
            }
        }

        public final boolean showOctaves(Context context, Boolean showOctaves) {
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences prefs = context.getSharedPreferences("settings", 0);
            if (showOctaves == null) {
                // True is returned until a value has been stored for this key.
                return prefs.getBoolean("SHOW_OCTAVES", true);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("SHOW_OCTAVES", showOctaves).apply();
                return prefs.getBoolean("SHOW_OCTAVES", true);
            }
        }

        public final boolean showChords(Context context, Boolean showChords) {
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences prefs = context.getSharedPreferences("settings", 0);
            if (showChords == null) {
                // Same pattern as showOctaves, with its own key and a true default.
                return prefs.getBoolean("SHOW_CHORDS", true);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("SHOW_CHORDS", showChords).apply();

                return prefs.getBoolean("SHOW_CHORDS", true);
            }
        }

        public final boolean showNotes(Context context, Boolean showNames) {
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences prefs = context.getSharedPreferences("settings", 0);
            if (showNames == null) {
                // The parameter name differs from the method name, but it drives the SHOW_NOTES
                // key alone.
                return prefs.getBoolean("SHOW_NOTES", true);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("SHOW_NOTES", showNames).apply();

                return prefs.getBoolean("SHOW_NOTES", true);
            }
        }
    }
}
