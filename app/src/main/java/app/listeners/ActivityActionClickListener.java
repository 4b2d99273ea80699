/*
 * Handles clicks for the one MainActivity fixed at construction, and each click checks that
 * activity before passing it on to the settings launcher.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ads.SettingsLauncher;

import com.calretro.pianopia.activities.MainActivity;

/**
 * Holds no state of its own. A click hands the activity to SettingsLauncher.openAppSettings.
 */
public final class ActivityActionClickListener implements View.OnClickListener {

    public final MainActivity activity;


    public ActivityActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // Throws before the launcher is reached if the listener was built with a null activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SettingsLauncher.openAppSettings(activity);
    }
}
