package app.listeners;

import static com.calretro.pianopia.AppTestSupport.draw;
import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.midi.MidiInputPort;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.piano.MidiConnection;
import app.piano.MidiDeviceCallback;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The drawer's keyboard switches, the notes area's height and a MIDI keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class KeyboardOptionsTest {

    /**
     * Looks up the switch behind menu item id and flips it, then idles the main looper so the
     * listener's posted work has finished before any assertion.
     */
    private static void toggle(MainActivity activity, int id) {
        MainActivity.switchOf(activity.binding.navView.getMenu(), id).toggle();
        idle();
    }

    @Test
    public void eachSwitchChangesTheKeysOrTheChordsAndIsKeptAcrossARestart() throws Exception {
        // Keeps the controller, not just the activity, because recreate() is called on it later to
        // check that the settings survive a restart.
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        KeysView keys = activity.getKeysView();
        assertTrue(keys.enableTextNotes);
        // Key index 39 is middle C. The MIDI test below confirms it, since note 60 presses key 39.
        assertEquals("C4", keys.notesToShow.get(39));

        // Do-re-mi naming replaces the letter name but keeps the octave digit: "C4" becomes "Do4".
        toggle(activity, R.id.nav_doremi);
        assertEquals("Do4", keys.notesToShow.get(39));
        // This switch removes the octave digit from the label, so "Do4" becomes "Do".
        toggle(activity, R.id.action_vid_latency);
        assertEquals("Do", keys.notesToShow.get(39));
        toggle(activity, R.id.action_show_chords);
        assertFalse(activity.getNotesView().getShowChords());
        toggle(activity, R.id.nav_notes);
        assertFalse(keys.enableTextNotes);

        // recreate() builds a new activity, so each assertion below reads from `again` and not
        // from the old `activity` or `keys`.
        controller.recreate();
        idle();
        MainActivity again = controller.get();
        assertFalse(again.getKeysView().enableTextNotes);
        assertEquals("Do", again.getKeysView().notesToShow.get(39));
        assertFalse(again.getNotesView().getShowChords());
        assertFalse(MainActivity.switchOf(again.binding.navView.getMenu(), R.id.nav_notes).isChecked());
    }

    @Test
    public void draggingTheHandleResizesTheNotesWithinItsBounds() throws Exception {
        MainActivity activity = start().get();
        View handle = activity.getComponents().resizeHandle;
        long now = SystemClock.uptimeMillis();
        // obtain(downTime, eventTime, action, x, y, metaState). The finger goes down at y = 400
        // and then moves to y = 200.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 400, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 200, 0));
        // With the finger at y = 200, the notes area's height is 200 - buttonSizePx. The same
        // value is also stored in notesHeightPx.
        assertEquals(200 - activity.buttonSizePx, activity.getNotesView().getLayoutParams().height);
        assertEquals(200 - activity.buttonSizePx, activity.notesHeightPx);
        // Never shorter than a button, never taller than the screen less two.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 10, 0));
        // A move to y = 10 would give a height below one button, so the height is clamped up to
        // buttonSizePx.
        assertEquals(activity.buttonSizePx, activity.getNotesView().getLayoutParams().height);
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 100000, 0));
        // A move to y = 100000 is clamped down to screenHeightPx - 2 * buttonSizePx.
        assertEquals(activity.screenHeightPx - 2 * activity.buttonSizePx, activity.getNotesView().getLayoutParams().height);
    }

    @Test
    public void aMidiKeyboardPlaysTheKeysAndReceivesTheAppsProgramChanges() throws Exception {
        MainActivity activity = start().get();
        // No device is connected yet, so the midi_io action only shows the toast that asks for
        // one.
        activity.binding.navView.getMenu().performIdentifierAction(R.id.midi_io, 0);
        idle();
        assertEquals(activity.getString(R.string.please_connect_midi_device), ShadowToast.getTextOfLatestToast());

        // The device: its input port writes what the app sends into a file.
        File sent = File.createTempFile("midi", ".bin");
        FileOutputStream out = new FileOutputStream(sent);
        // MidiInputPort has no public constructor. Reflection builds one on the temp file's
        // descriptor, so every byte the app sends ends up in `sent`.
        Constructor<MidiInputPort> port = MidiInputPort.class.getDeclaredConstructor(FileDescriptor.class, int.class);
        port.setAccessible(true);
        MidiConnection.inputPort = port.newInstance(out.getFD(), 0);
        MidiConnection.connected = true;
        // The static fields alone are not enough; this notification makes the handler pick up the
        // new connection before midi_io is tried again.
        activity.midiHandler.notifyStateChanged();
        activity.binding.navView.getMenu().performIdentifierAction(R.id.midi_io, 0);
        idle();
        assertEquals(activity.getString(R.string.midi_io_is_running), ShadowToast.getTextOfLatestToast());

        // A receiver bound to the handler's target plays the part of the keyboard's output port.
        // Bytes passed to send() reach the app as if the device had played them.
        MidiConnection.MidiOutputReceiver keyboard = new MidiConnection.MidiOutputReceiver(activity.midiHandler.target);
        // Status byte 0x90 is a note-on on channel 0, here note 60 at velocity 100. It sounds on
        // synthesizer channel 0 and marks key 39 as pressed.
        keyboard.send(new byte[]{(byte) 0x90, 60, 100}, 0, 3);
        idle();
        assertTrue(activity.nativeLib.channels[0].notes.contains(60));
        assertTrue(activity.getKeysView().getPressedKey(0, 39).active);
        // Status byte 0x80 is the matching note-off, which removes 60 from channel 0's sounding
        // notes.
        keyboard.send(new byte[]{(byte) 0x80, 60, 0}, 0, 3);
        idle();
        assertFalse(activity.nativeLib.channels[0].notes.contains(60));
        // With no song playing, the device's notes are drawn on the next frame: C-E-G, its chord.
        draw(activity);
        // One 9-byte buffer holds three 3-byte note-ons, for notes 60, 64 and 67, which are read
        // in turn. Both views become dirty and the chord is named from all three notes.
        keyboard.send(new byte[]{(byte) 0x90, 60, 100, (byte) 0x90, 64, 100, (byte) 0x90, 67, 100}, 0, 9);
        idle();
        assertTrue(activity.getKeysView().isDirty());
        assertTrue(activity.getNotesView().isDirty());
        assertEquals("C4 Major triad", activity.getNotesView().getTextChord());

        // Program 48 on channel 1 should reach the device as status byte 0xC1 (0xC0 plus channel
        // 1) followed by 48. The loop below searches the file for that pair.
        activity.midiHandler.setProgram(48, 1);
        // Flushes the stream so that everything written through the descriptor is in the file
        // before it is read.
        out.flush();
        byte[] bytes = Files.readAllBytes(sent.toPath());
        boolean found = false;
        // Stopping at i + 1 < length lets the loop read bytes[i + 1] without going past the end of
        // the array.
        for (int i = 0; i + 1 < bytes.length; i++) {
            found |= bytes[i] == (byte) 0xC1 && bytes[i + 1] == 48;
        }
        assertTrue(found);
        MidiConnection.inputPort = null; // the test's own port, not the device's to close
        // Removing the device unchecks the midi_io menu item.
        new MidiDeviceCallback(activity, null).onDeviceRemoved(null);
        assertFalse(activity.binding.navView.getMenu().findItem(R.id.midi_io).isChecked());
    }
}
