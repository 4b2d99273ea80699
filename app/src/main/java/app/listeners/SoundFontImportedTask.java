package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

/**
 * Handed to the loader after a sound font import. It clears the stop-all-sounds flag and hides the
 * loading indicator again.
 */
public final class SoundFontImportedTask implements Runnable {

    public final MainActivity activity;


    public SoundFontImportedTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.setStopAllSounds(false);
        activity.setLoading(false);
    }
}
