/*
 * Reacts to the auto-play switch in the main activity. It sets the keys view's auto-play mode,
 * restarts the notes view's playback from a fresh state and redraws it, then logs the new switch
 * state to Firebase Analytics.
 */
package app.listeners;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.pianopia.activities.MainActivity;

import app.analytics.BundleBuilder;
import app.presets.PresetsGridAdapter;

public final class AutoPlayListener implements MainActivity.SwitchListener, PresetsGridAdapter.SelectionListener {

    public final Object target;

    @Override
    public void onToggle(boolean isAutoPlay) {
        // target is typed Object, so onToggle relies on it being a MainActivity; any other type
        // throws a ClassCastException here.
        final MainActivity activity = (MainActivity) this.target;
        activity.getKeysView().setAutoPlayMode(isAutoPlay);
        activity.getNotesView().resetPlayback();
        activity.getNotesView().setToNextNote(false);
        activity.getNotesView().redraw();
        FirebaseAnalytics firebaseAnalytics = activity.getFirebaseAnalytics();
        BundleBuilder bundleBuilder = new BundleBuilder(2);
        bundleBuilder.putString("status_AutoPlay", String.valueOf(isAutoPlay));
        firebaseAnalytics.logEvent("AutoPlay", (Bundle) bundleBuilder.bundle);
    }

    public AutoPlayListener(Object target) {

        this.target = target;
    }
}
