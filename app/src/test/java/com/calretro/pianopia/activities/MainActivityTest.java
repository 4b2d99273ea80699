/*
 * Drives MainActivity under Robolectric on an 800 by 400 dp landscape screen, and each test starts
 * a fresh activity through AppTestSupport.startMainActivity. Touches reach KeysView in two ways:
 * the press, release and cancel helpers take key indices, and press returns a start time that
 * release and cancel take back; or dispatchTouchEvent on the activity with window coordinates.
 * Results are read from the pressed keys, the NotesView chord text and the NativeLibJNI note
 * state.
 */
package com.calretro.pianopia.activities;

import static com.calretro.pianopia.AppTestSupport.cancel;
import static com.calretro.pianopia.AppTestSupport.keyPoint;
import static com.calretro.pianopia.AppTestSupport.press;
import static com.calretro.pianopia.AppTestSupport.release;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;


import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.utils.NativeLibJNI;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The piano screen: its start, the default presets, playing keys and chord names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class MainActivityTest {

    @Test
    public void startsToThePianoScreenWithTheDefaultPresetsListed() throws Exception {
        MainActivity activity = startMainActivity();

        // Key index i sounds MIDI note i + 21, so index 39 is C4 (60), 43 is E4 (64), 46 is G4
        // (67) and 48 is A4 (69), as the later tests expect.
        assertEquals(88, activity.getKeysView().arrayKeys.size());
        assertTrue(activity.getNotesView().getHeight() > 0);
        // The General MIDI presets of 1mb.sf2, drums at 128, in the preset grid.
        assertEquals(129, activity.soundFontLoader.presets.size());
        // The 129 presets are 128 melodic ones plus the drum kit, which sits last at index 128 on
        // bank 128.
        assertEquals(128, activity.soundFontLoader.presets.get(128).getBank());
        RecyclerView grid = activity.getComponents().presetsPanel.presetGrid;
        assertEquals(129, grid.getAdapter().getItemCount());
        assertTrue(activity.soundFontLoader.presets.get(0).getClicked());
    }

    @Test
    public void touchingAKeySoundsItsNoteUntilTheFingerLifts() throws Exception {
        MainActivity activity = startMainActivity();
        KeysView keys = activity.getKeysView();
        NativeLibJNI synth = activity.nativeLib;

        long start = press(keys, 39);
        assertTrue(synth.channels[0].notes.contains(60));
        // While the finger is down, key 39 has a pressed entry and MIDI 60 sounds on channel 0.
        assertTrue(keys.getPressedKey(0, 39).pressed);

        release(keys, start, 39);
        assertFalse(synth.channels[0].notes.contains(60));
        // Releasing removes the key's entry entirely, so null is returned rather than an unpressed
        // key.
        assertEquals(null, keys.getPressedKey(0, 39));

        // A cancelled gesture lifts every finger, not only one.
        start = press(keys, 39, 43, 46);
        cancel(keys, start, 39, 43, 46);
        assertTrue(synth.channels[0].notes.isEmpty());
        assertEquals(null, keys.getPressedKey(0, 43));
    }

    @Test
    public void keysAndNotesTakeTheirViewsSizeSoATouchOnTheScreenSoundsTheKeyUnderIt() throws Exception {
        // A returning user with no song loaded: no tutorial over the keys.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("first", true).commit();
        MainActivity activity = startMainActivity();
        KeysView keys = activity.getKeysView();
        // The last key's bottom matches the measured view height within half a pixel, so the keys
        // were laid out to the view's real size.
        assertEquals(keys.getHeight(), keys.arrayKeys.get(48).bottom, 0.5f);
        assertTrue(activity.getNotesView().getLimit() <= activity.getNotesView().getHeight());

        int[] at = new int[2];
        keys.getLocationInWindow(at);
        float[] point = keyPoint(keys, 48); // A4, on screen at the start
        long now = SystemClock.uptimeMillis();
        // Adding the view's window offset to the key-local point sends the touch through the whole
        // window, so any view lying over the keys would catch it first.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + point[0], at[1] + point[1], 0));
        List<NativeLibJNI.Played> played = activity.nativeLib.played;
        // The last note played is A4, 48 + 21 = 69.
        assertEquals(69, played.get(played.size() - 1).note());
    }

    @Test
    public void holdingSeveralKeysShowsTheirChordName() throws Exception {
        MainActivity activity = startMainActivity();
        KeysView keys = activity.getKeysView();

        // C4, E4 and G4.
        long start = press(keys, 39, 43, 46);
        assertEquals("C4 Major triad", activity.getNotesView().getTextChord());
        release(keys, start, 39, 43, 46);
        // Once all three keys are up, the chord text is cleared to an empty string.
        assertEquals("", activity.getNotesView().getTextChord());
    }
}
