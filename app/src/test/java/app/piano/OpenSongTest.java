/*
 * Robolectric tests for opening a song. choose() hands MainActivity the songs screen's result
 * through its own launcher and waits until the loading overlay is gone. The tests then check the
 * falling notes, the channel labels, the seek bar's range and the song title. Songs come from the
 * app's bundled assets or from a user file that userSong() copies into the external midi folder.
 * Each activity passed to choose() is recorded in the static `players` list so that @After can
 * cancel its playback and clock timers. PlaybackTest also calls these helpers.
 */
package app.piano;

import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.databinding.ActivityMainBinding;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A song chosen on the songs screen comes back to MainActivity, which loads its falling notes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class OpenSongTest {

    /** The activities that opened a song; their playback timers stop after each test here. */
    private static final List<MainActivity> players = new ArrayList<>();

    @After
    public void stopThePlaybackTimers() {
        // Either timer may be null, so each is checked before it is cancelled.
        for (MainActivity player : players) {
            Timer play = player.midi.playTimer;
            Timer clock = player.midi.clockTimer;
            if (play != null) play.cancel();
            if (clock != null) clock.cancel();
        }
        // The list is static, so it is emptied for the next test.
        players.clear();
    }

    /** Hands MainActivity the songs screen's result, as its result callback receives it. */
    static void choose(MainActivity activity, String song, boolean local, boolean lesson) throws Exception {
        // The activity is recorded before anything else, so its timers are still cancelled if a
        // later step throws.
        players.add(activity);
        // Robolectric only records the launch and does not start anything. The result is injected
        // below, so the target class does not matter.
        activity.songsLauncher.launch(new Intent(activity, MainActivity.class));
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        // receiveResult delivers RESULT_OK with the song (a name or a path) and the local and
        // lesson flags to the launcher's result callback.
        shadow.receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("isMidi", song).putExtra("isLocal", local).putExtra("isLesson", lesson));
        // The loading screen stays at least 2 s, then the player opens.
        for (int i = 0; i < 200 && activity.getComponents().loadingOverlay.getVisibility() == View.VISIBLE; i++) {
            // Sleeps real time and advances the looper until the loading overlay hides. It gives
            // up after 200 rounds, about 4 s of real time and 20 s of looper time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
    }

    /** Checks the falling notes, in start order: {key, start ms, length ms} each, to 1 ms. */
    static void assertNotes(List<int[]> expected, MainActivity activity) {
        // Reads the original list of notes, which is separate from the getDownNotes() list checked
        // elsewhere.
        ArrayList<NotesView.DownNote> notes = activity.getNotesView().getDownNotesOriginal();
        assertEquals(expected.size(), notes.size());
        for (int i = 0; i < notes.size(); i++) {
            NotesView.DownNote note = notes.get(i);
            assertEquals(expected.get(i)[0], note.noteIndex);
            // Notes above the line have a negative startPosition, in pixels of 5 ms each. For
            // example, startPosition -100 means the note starts at 500 ms.
            assertEquals(expected.get(i)[1], -note.startPosition * 5, 1);
            // The length is the gap from start to end in pixels, times 5, checked to within 1 ms.
            assertEquals(expected.get(i)[2], (note.startPosition - note.endPosition) * 5, 1);
        }
    }

    @Test
    public void aBundledSongOpensWithItsNotesChannelAndSeekBar() throws Exception {
        MainActivity activity = startMainActivity();
        choose(activity, "C Major Scale.mid", true, false);

        int[] scale = {60, 62, 64, 65, 67, 69, 71, 72, 71, 69, 67, 65, 64, 62, 60};
        List<int[]> expected = new ArrayList<>();
        // 120 BPM, 480 ticks a beat: a note every 500 ms, 460 ticks (479 ms) long.
        for (int i = 0; i < scale.length; i++) {
            // The key index is the MIDI note minus 21, so note 60 is key 39.
            expected.add(new int[]{scale[i] - 21, i * 500, 479});
        }
        assertNotes(expected, activity);
        assertEquals(15, activity.getNotesView().getDownNotes().size());
        // Each label gives the channel, a number in brackets, the note count and the instrument
        // name.
        assertEquals(Arrays.asList("Ch. 0 - (0) - 15 notes - ACOUSTIC_GRAND_PIANO"), activity.getMidi().channelLabels);
        // From the first note's start to the last note's end, at 5 ms a pixel.
        assertEquals(1496, activity.getComponents().seekBar.getMax());
        // The title is the file name without ".mid".
        assertEquals("C Major Scale", activity.getComponents().songInfo.title.getText().toString());
    }

    @Test
    public void aLessonOpensWithItsTempoChangeHonoured() throws Exception {
        MainActivity activity = startMainActivity();
        choose(activity, "Lesson 2 - Slow Down.mid", false, true);

        // 120 BPM for four beats, then 60 BPM: the fifth note, on the change, starts at 2 s.
        int[] keys = {60, 64, 67, 72, 67, 64, 60, 55};
        int[] starts = {0, 500, 1000, 1500, 2000, 3000, 4000, 5000};
        List<int[]> expected = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            // Each note lasts one beat, so the first four take 500 ms and the rest take 1000 ms.
            expected.add(new int[]{keys[i] - 21, starts[i], i < 4 ? 500 : 1000});
        }
        assertNotes(expected, activity);
    }

    /** The user's own MIDI file "My Song", a copy of a bundled song. */
    static String userSong(MainActivity activity) throws Exception {
        File folder = new File(activity.getExternalFilesDir(null), "midi");
        folder.mkdirs();
        File song = new File(folder, "My Song.mid");
        // REPLACE_EXISTING lets the helper run twice in one test, as the title test does.
        try (InputStream in = activity.getAssets().open("midi/Twinkle Twinkle.mid")) {
            Files.copy(in, song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return song.getPath();
    }

    @Test
    public void aFileOfTheUserOpensWithEachChannelLabelled() throws Exception {
        MainActivity activity = startMainActivity();
        // A user file is passed by its full path, with isLocal set to false.
        choose(activity, userSong(activity), false, false);

        assertEquals(Arrays.asList(
                "Ch. 0 - (1) - 14 notes - ACOUSTIC_GRAND_PIANO",
                "Ch. 1 - (2) - 24 notes - STRING_ENSEMBLE_1"), activity.getMidi().channelLabels);
        // The total falling notes equal both channels' counts added: 14 + 24 = 38.
        assertEquals(38, activity.getNotesView().getDownNotes().size());
        assertEquals("My Song", activity.getComponents().songInfo.title.getText().toString());
    }

    @Test
    public void theTitleOfEachLoadedSongShowsOnThePianoScreen() throws Exception {
        MainActivity activity = startMainActivity();
        TextView title = activity.getComponents().songInfo.title;
        choose(activity, "Twinkle Twinkle.mid", true, false);
        assertTrue(title.isShown());
        assertEquals("Twinkle Twinkle", title.getText().toString());

        // Loading a second song replaces the first song's title.
        choose(activity, userSong(activity), false, false);
        assertTrue(title.isShown());
        assertEquals("My Song", title.getText().toString());
    }

    @Test
    public void unloadingTheSongFreesTheKeyboard() throws Exception {
        MainActivity activity = startMainActivity();
        ActivityMainBinding ui = activity.getComponents();
        choose(activity, "Twinkle Twinkle.mid", true, false);
        // The show_transpose_panel action unloads the song, as the checks below show.
        ui.navViewEnd.getMenu().performIdentifierAction(R.id.show_transpose_panel, 0);
        idle();

        assertFalse(ui.songInfo.title.isShown());
        // Unloading empties the track list, hides the title and frees the features the song was
        // holding back.
        assertEquals(0, ui.tracksPanel.trackList.getAdapter().getItemCount());
        ui.navViewEnd.getMenu().performIdentifierAction(R.id.play_pause, 0); // Instruments
        assertEquals(View.VISIBLE, ui.presetsPanel.root.getVisibility());
        ui.topBar.recordButton.performClick();
        assertTrue(SessionState.isPlaying);
        // The second click stops the recording started just above.
        ui.topBar.recordButton.performClick();
        // Turning split on opens its settings panel, which shows that split is no longer blocked.
        MainActivity.switchOf(ui.navView.getMenu(), R.id.nav_split).setChecked(true);
        idle();
        assertEquals(View.VISIBLE, ui.viewSplitSettings.root.getVisibility());
    }
}
