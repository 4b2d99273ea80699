/*
 * Robolectric tests for the top bar's record button. Each test starts a MainActivity, and the
 * first click on the button starts recording, which the tests see through the static
 * SessionState.isPlaying. The helper plays three keys with real sleeps between press and release
 * and then stops. Depending on the test, the save prompt either writes a MIDI file under records/,
 * which is read back with MidiFile to check the notes, their lengths and the instrument, or
 * discards the take.
 */
package app.listeners;

import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.press;
import static com.calretro.pianopia.AppTestSupport.release;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.bindings.DialogViewHolder;
import app.midi.MidiFile;
import app.midi.TrackBuffer;
import app.piano.PlaybackController;
import app.piano.SessionState;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import midievent.InstrumentChange;
import midievent.MidiEvent;
import midievent.NoteEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The record button records what the keyboard plays, and stopping offers to save it in records/. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class RecordingTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = startMainActivity();
    }

    /**
     * The save prompt is a floating view inside the main content, not a separate dialog.
     */
    private DialogViewHolder dialog() {
        return activity.getComponents().content.content.floatingView;
    }

    private File records() {
        // Recordings are saved under the app's external files folder, in records/.
        return new File(activity.getExternalFilesDir(null), "records");
    }

    /** Records C4, D4 and E4, held 300, 200 and 400 ms, 100 ms apart, then stops. */
    private void recordThreeKeys() throws InterruptedException {
        View record = activity.getComponents().topBar.recordButton;
        record.performClick();
        // The recording state lives in the static SessionState.isPlaying, so it is read directly.
        assertTrue(SessionState.isPlaying);
        KeysView keys = activity.getKeysView();
        int[] held = {300, 200, 400};
        // Keys 39, 41 and 43 are notes 60, 62 and 64, which are checked below.
        int[] key = {39, 41, 43};
        for (int i = 0; i < 3; i++) {
            // press() returns the down time, which release() needs to build the matching up event.
            long at = press(keys, key[i]);
            // These sleeps are real wall-clock time, which is why the lengths are checked only to
            // within 60 ms.
            Thread.sleep(held[i]);
            release(keys, at, key[i]);
            Thread.sleep(100);
        }
        record.performClick();
        idle();
    }

    @Test
    public void aSavedRecordingHoldsTheKeysInOrderWithTheirLengthsAndInstrument() throws Exception {
        recordThreeKeys();
        DialogViewHolder dialog = dialog();
        assertEquals(View.VISIBLE, dialog.root.getVisibility());
        // Stopping a non-empty take shows the prompt with the save_file message.
        assertEquals(activity.getString(R.string.save_file), dialog.messageText.getText().toString());
        dialog.filenameInput.setText("take one");
        // Confirming with the name "take one" writes "take one.mid" in records/.
        dialog.confirmButton.performClick();

        File saved = new File(records(), "take one.mid");
        assertTrue(saved.exists());
        MidiFile midi;
        try (FileInputStream in = new FileInputStream(saved)) {
            midi = new MidiFile(in);
        }
        List<NoteEvent> ons = new ArrayList<>();
        List<NoteEvent> offs = new ArrayList<>();
        int program = -1;
        for (TrackBuffer track : midi.tracks) {
            for (MidiEvent event : track.events) {
                // Notes are sorted by velocity: above zero counts as a note-on, and zero counts as
                // a note-off.
                if (event instanceof NoteEvent) {
                    NoteEvent note = (NoteEvent) event;
                    (note.velocity > 0 ? ons : offs).add(note);
                } else if (event instanceof InstrumentChange) {
                    // If several instrument changes are found, the last one read is the one kept.
                    program = ((InstrumentChange) event).program;
                }
            }
        }
        // Exactly three note-ons, in the order the keys were played.
        assertEquals(3, ons.size());
        int[] notes = {60, 62, 64};
        int[] held = {300, 200, 400};
        for (int i = 0; i < 3; i++) {
            assertEquals(notes[i], ons.get(i).note);
            // At the file's tempo (120 BPM) and resolution a tick is 2 ms.
            long lengthMs = (offs.get(i).tick - ons.get(i).tick) * 500 / midi.resolution;
            assertEquals(held[i], lengthMs, 60);
        }
        // Piano, the keyboard's instrument.
        assertEquals(0, program);
    }

    @Test
    public void discardingLeavesNoFile() throws Exception {
        recordThreeKeys();
        // Discarding closes the prompt, writes no file and empties SessionState.notesTrack.
        dialog().negativeButton.performClick();
        assertEquals(View.GONE, dialog().root.getVisibility());
        File[] files = records().listFiles();
        // listFiles() returns null when records/ was never created, so that case is accepted as
        // well.
        assertTrue(files == null || files.length == 0);
        assertTrue(SessionState.notesTrack.events.isEmpty());
    }

    @Test
    public void stoppingWithNothingPlayedAsksNothing() {
        View record = activity.getComponents().topBar.recordButton;
        // Starting and stopping at once records nothing, so no save prompt appears.
        record.performClick();
        record.performClick();
        idle();
        assertFalse(SessionState.isPlaying);
        assertEquals(View.GONE, dialog().root.getVisibility());
    }

    @Test
    public void recordingIsRefusedWhileASongIsLoaded() {
        // Sets the static flag to stand for a loaded song, then clears it at the end, since it
        // would otherwise stay set for later tests.
        PlaybackController.isPlaying = true;
        activity.getComponents().topBar.recordButton.performClick();
        assertFalse(SessionState.isPlaying);
        // Recording does not start, and a toast explains why.
        assertEquals(activity.getString(R.string.not_available_while_midi_loaded), ShadowToast.getTextOfLatestToast());
        PlaybackController.isPlaying = false;
    }
}
