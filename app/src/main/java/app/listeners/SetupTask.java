/*
 * Bundles three setup jobs behind one Runnable, picked by taskId. Job 0 replays the tutorial while
 * a song plays. Job 1 resets the shared tracks and switches the session's window to fullscreen.
 * Any other id loads the default sound font into the native synth and collects its presets.
 * StartDrawerMenuListener hands a task 0 to Tutorial.defaults.show as its callback, and the sound
 * font job fills loader state that a UiDispatchTask then picks up on the UI thread.
 */
package app.listeners;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.utils.NativeLibJNI;
import com.calretro.pianopia.utils.Preset;

import java.io.File;

import app.billing.ActivityImmersiveListener;
import app.billing.SoundFontLoader;
import app.calralio.Tutorial;
import app.piano.PlaybackController;
import app.piano.SessionState;
import app.piano.UiDispatchTask;

/**
 * taskId selects the action and the type target must have: 0 needs a MainActivity, 1 a
 * SessionState, and anything else a SoundFontLoader. A mismatch throws a ClassCastException.
 */
public final class SetupTask implements Runnable {
    public final int taskId;
    public final Object target;

    public SetupTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (this.taskId) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                // Case 0 returns without showing anything unless PlaybackController reports
                // playback in progress.
                if (!PlaybackController.isPlaying) {
                    return;
                }
                Tutorial.Defaults.showWithDefaults(Tutorial.defaults, mainActivity, mainActivity.getComponents(), null, 4);
                return;

            case 1:
                SessionState session = (SessionState) target;
                // Both tracks are static on SessionState, so this reset affects every session, not
                // only the one passed as target.
                SessionState.metaTrack.reset();
                SessionState.notesTrack.reset();
                Activity activity = session.activity;
                Window window = activity.getWindow();
                // API level 30 and up use the WindowInsetsController path; older levels fall back
                // to the deprecated system UI visibility flags.
                if (Build.VERSION.SDK_INT >= 30) {
                    window.setDecorFitsSystemWindows(false);
                    WindowInsetsController windowInsetsController = window.getInsetsController();
                    if (windowInsetsController != null) {
                        windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                        // Bars reappear transiently on swipe
                        windowInsetsController.setSystemBarsBehavior(2);
                    }
                } else {
                    // Immersive sticky fullscreen with stable layout
                    window.getDecorView().setSystemUiVisibility(5638);
                    // ActivityImmersiveListener gets the activity so it can react when the system
                    // UI visibility changes later.
                    window.getDecorView().setOnSystemUiVisibilityChangeListener(new ActivityImmersiveListener(activity));
                }
                return;

            default:
                SoundFontLoader loader = (SoundFontLoader) target;
                // The sound font always uses this fixed file name in the app files dir.
                // copyDefaultSoundFont runs before nativeLib.init reads the same path.
                loader.defaultSoundFontFile = new File(loader.activity.getFilesDir(), "1mb.sf2");
                String path = loader.defaultSoundFontFile.getAbsolutePath();
                System.out.println(path);
                File file = loader.defaultSoundFontFile;
                loader.copyDefaultSoundFont(file);
                NativeLibJNI nativeLibJNI = loader.activity.nativeLib;
                File file2 = loader.defaultSoundFontFile;
                String absolutePath = file2.getAbsolutePath();
                // init returns the sound font id that getPreset and each preset's setSfId use
                // below.
                loader.sfId = nativeLibJNI.init(absolutePath);
                // presets is cleared first, so running this task again replaces the list instead
                // of appending a second copy.
                loader.presets.clear();
                Preset[] presets = loader.activity.nativeLib.getPreset(loader.sfId);
                for (Preset preset : presets) {
                    preset.setSfId(loader.sfId);
                    loader.presets.add(preset);
                }
                // The preset list is filled on this thread; the UiDispatchTask with mode 1
                // continues on the UI thread once it is complete.
                loader.activity.runOnUiThread(new UiDispatchTask(loader, 1));
                return;
        }
    }
}
