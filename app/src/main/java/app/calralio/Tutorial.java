/*
 * Chooses a tutorial, if any, from two flags in the "settings" preferences and the player's
 * playing state. It then hands the target views, their title and text arrays and the follow-up
 * action to TutorialShowcase.showFirstStep. The nested Defaults, Presenter and Companion methods
 * all forward to the static show and ignore their first argument and the mask. Each flag is saved
 * before its tutorial starts, so neither tutorial shows twice once its flag is written.
 */
package app.calralio;

import android.content.SharedPreferences;
import android.view.View;

import app.ads.NoOpRunnable;
import app.databinding.ActivityMainBinding;
import app.piano.PlaybackController;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

/**
 * The tutorial: the piano screen's steps until the "first" setting is set, then, while a song
 * plays, the player's steps until "firstMidi" is set. Runs the given action when done.
 */
public final class Tutorial {
    /** The callers' names for this one tutorial (Kotlin companion and default-argument forms). */
    public static final Tutorial defaults = new Tutorial();
    /**
     * presenter and INSTANCE are the same object as defaults; the class keeps no per-instance
     * state.
     */
    public static final Tutorial presenter = defaults;
    public static final Tutorial INSTANCE = defaults;
    public static final Companion Companion = new Companion();

    public static final class Defaults {
        public static void showWithDefaults(Tutorial dialogs, MainActivity activity, ActivityMainBinding binding, Runnable runnable, int mask) {
            Tutorial.show(activity, binding, runnable);
        }
    }

    public static final class Presenter {
        public static void show(Tutorial dialogs, MainActivity activity, ActivityMainBinding binding, Runnable runnable, int mask) {
            Tutorial.show(activity, binding, runnable);
        }
    }

    public static final class Companion {
        public static void show(Companion companion, MainActivity activity, ActivityMainBinding binding, Runnable runnable, int mask) {
            Tutorial.show(activity, binding, runnable);
        }

        public static void show$default(Tutorial dialogs, MainActivity activity, ActivityMainBinding binding, Runnable runnable, int mask) {
            Tutorial.show(activity, binding, runnable);
        }
    }

    public static void show(MainActivity activity, ActivityMainBinding binding, Runnable runnable) {
        // A null follow-up becomes NoOpRunnable.INSTANCE, so every branch can pass or run a
        // non-null action.
        Runnable after = runnable != null ? runnable : NoOpRunnable.INSTANCE;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = activity.getSharedPreferences("settings", 0);
        // The piano steps take priority: while "first" is unset, the song steps are never
        // considered, even during playback.
        if (!settings.getBoolean("first", false)) {
            settings.edit().putBoolean("first", true).apply();
            TutorialShowcase.showFirstStep(activity,
                    new View[]{binding.topBar.drawerButton, binding.topBar.drawerEndButton, binding.content.content.notesView, binding.content.content.keysView},
                    activity.getResources().getStringArray(R.array.tutorial_piano_titles),
                    activity.getResources().getStringArray(R.array.tutorial_piano_texts), after);
        } else if (PlaybackController.isPlaying && !settings.getBoolean("firstMidi", false)) {
            // Reached only when "first" is set and a song is playing; for example, the first call
            // after install shows the piano steps, and a later call during playback shows these.
            settings.edit().putBoolean("firstMidi", true).apply();
            TutorialShowcase.showFirstStep(activity,
                    new View[]{binding.topBar.playButton, binding.seekBar, binding.content.content.notesView},
                    activity.getResources().getStringArray(R.array.tutorial_song_titles),
                    activity.getResources().getStringArray(R.array.tutorial_song_texts), after);
        } else {
            // Both tutorials done, or the piano one done with no song playing: the follow-up runs
            // here directly.
            after.run();
        }
    }
}
