/*
 * Handles the result of a song-picking activity for MainActivity. It reads the chosen song's path
 * and two source flags from the result extras, turns on the loading state and starts loading
 * through the activity's PlaybackController. Full-screen mode is applied both before and after the
 * result is handled. It uses the window-insets controller on API 30 and later, and system UI
 * visibility flags on older versions.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.billing.ActivityImmersiveListener;
import app.piano.AssetSongLoader;
import app.piano.PlaybackController;

import com.calretro.pianopia.activities.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final MainActivity activity;

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // On API 30 and above, the status and navigation bars are hidden through the insets
        // controller; if the window returns no controller, the bars are left as they are.
        if (Build.VERSION.SDK_INT >= 30) {
            mainActivity.getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController = mainActivity.getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(2);
            }
        } else {
            // immersive sticky full screen with hidden navigation
            mainActivity.getWindow().getDecorView().setSystemUiVisibility(5638);
            // A new ActivityImmersiveListener is attached each time to react to later system UI
            // visibility changes.
            mainActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActivityImmersiveListener(mainActivity));
        }
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            Bundle bundle;
            String path;
            // The path comes from the "isMidi" extra; a missing intent, extras bundle or value
            // each leave it as an empty string.
            if (intent == null || (bundle = intent.getExtras()) == null || (path = bundle.getString("isMidi")) == null) {
                path = "";
            }
            Intent intent2 = result.getData();
            // Each flag defaults to false when the intent or its extras are absent. For example,
            // extras with isLesson true and no isLocal give isLocal false and isLesson true, which
            // selects the AssetSongLoader branch below.
            boolean isLocal = intent2 != null && (bundle = intent2.getExtras()) != null && bundle.getBoolean("isLocal");
            Intent intent3 = result.getData();
            boolean isLesson = intent3 != null && (bundle = intent3.getExtras()) != null && bundle.getBoolean("isLesson");
            // The loading indicator shows before loading starts.
            mainActivity.setLoading(true);
            try {
                // With neither flag set, the path is treated as a file on disk and loaded in the
                // background by the controller. A local or lesson song is loaded instead by an
                // AssetSongLoader on a new thread.
                if (!isLocal && !isLesson) {
                    File file = new File(path);
                    mainActivity.getMidi().loadFileInBackground(file);
                } else {
                    PlaybackController midi = mainActivity.getMidi();
                    new Thread(new AssetSongLoader(midi, isLesson, path)).start();
                }
            } catch (FileNotFoundException e) {
                // A FileNotFoundException raised while starting the load is shown to the user as a
                // toast carrying its message.
                Toast.makeText(mainActivity, e.getMessage(), 0).show();
            }
        }
        // A result code of 0 only re-enables sounds; no song is loaded.
        if (result.getResultCode() == 0) {
            mainActivity.setStopAllSounds(false);
        }
        // The same full-screen step runs again after handling, whichever branch ran; both returns
        // simply end the method.
        if (Build.VERSION.SDK_INT >= 30) {
            mainActivity.getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController windowInsetsController2 = mainActivity.getWindow().getInsetsController();
            if (windowInsetsController2 != null) {
                windowInsetsController2.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                windowInsetsController2.setSystemBarsBehavior(2);
                return;
            }
            return;
        }
        mainActivity.getWindow().getDecorView().setSystemUiVisibility(5638);
        mainActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActivityImmersiveListener(mainActivity));
    }

    public ActivityResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
