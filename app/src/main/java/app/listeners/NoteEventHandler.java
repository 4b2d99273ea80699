/*
 * Reacts to key presses and releases from a connected MIDI device by updating MainActivity's keys
 * and notes views. In auto-play mode, while playback runs and seek mode is off, a press advances
 * the pointer notes and a release scrolls to the next note. Otherwise the key's state in the first
 * map of getArrayPressed is set or cleared, the notes may shift to the next note, and waited keys
 * are checked. Both paths end by refreshing pressed keys and redrawing both views.
 */
package app.listeners;

import app.piano.MidiConnection;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.concurrent.ConcurrentHashMap;

import app.piano.PlaybackController;

public final class NoteEventHandler implements MidiConnection.DeviceKeyListener {
    public final MainActivity activity;

    @Override
    public void onKeyReleased(int key) {
        // This is the same three-part auto-play test as in onKeyPressed; when it holds, the
        // release only scrolls to the next note.
        boolean scrollToNextNote = this.activity.getKeysView().getAutoPlayMode() && !PlaybackController.isSeekMode && PlaybackController.isPlaying;
        if (scrollToNextNote) {
            this.activity.getKeysView().scrollToNextNote();
        } else {
            // Only the first map of getArrayPressed is used; if that map is missing or has no
            // entry for the key, nothing is marked inactive.
            ConcurrentHashMap<Integer, KeysView.KeyState> card = this.activity.getKeysView().getArrayPressed().get(0);
            KeysView.KeyState state = card != null ? card.get(key) : null;
            if (state != null) {
                state.active = false;
            }
            this.activity.getKeysView().updatePressedKeys(false);
            KeysView keysView = this.activity.getKeysView();
            // A pending allowNextNote is turned into toNextNote here, so the shift below can
            // happen on this same release.
            if (keysView.getNotesView().getAllowNextNote()) {
                keysView.getNotesView().setAllowNextNote(false);
                keysView.getNotesView().setToNextNote(true);
            }
            if (keysView.getNotesView().getToNextNote() && PlaybackController.isScrolling) {
                // Scroll target = -endPosition + seekOffset + limit - speed. E.g.
                // end 500, offset 20, limit 300, speed 50 gives -230. seekPosition must be
                // within getDownNotes.
                keysView.getNotesView().shiftNotes(
                        -keysView.getNotesView().getDownNotes().get(PlaybackController.seekPosition).endPosition + PlaybackController.seekOffset + keysView.getNotesView().getLimit()
                        - keysView.getNotesView().getSpeed(), true);
            }
        }
        // Pressed keys are refreshed again after either branch, so the auto-play path also gets an
        // update before the redraw.
        this.activity.getKeysView().updatePressedKeys(false);
        redraw();
    }

    /** The keys and the notes (the chord name) are drawn again, as after a touch on the keys. */
    private void redraw() {
        this.activity.getKeysView().invalidate();
        this.activity.getNotesView().invalidate();
    }

    @Override
    public void onKeyPressed(int key, int velocity) {
        ConcurrentHashMap<Integer, KeysView.KeyState> record = this.activity.getKeysView().getArrayPressed().get(0);
        KeysView.KeyState state = record != null ? record.get(key) : null;
        // A key already marked active returns at once, so a repeated press from the device changes
        // no state and causes no redraw.
        boolean alreadyActive = state != null && state.active;
        if (alreadyActive) {
            return;
        }
        boolean aiPlaying = this.activity.getKeysView().getAutoPlayMode() && !PlaybackController.isSeekMode && PlaybackController.isPlaying;
        if (aiPlaying) {
            this.activity.getNotesView().setAnimationToNext(true);
            KeysView keys = this.activity.getKeysView();
            ConcurrentHashMap<Integer, KeysView.KeyState> card = this.activity.getKeysView().getArrayPressed().get(0);
            // The current entry count of the first map is passed to playPointerNotes; with no map
            // the count is 0.
            int size = card != null ? card.size() : 0;
            keys.playPointerNotes(size);
            return;
        }
        state = null;
        ConcurrentHashMap<Integer, KeysView.KeyState> card = this.activity.getKeysView().getArrayPressed().get(0);
        if (card != null) {
            state = card.get(key);
        }
        // A key seen for the first time gets a new KeyState built from the notes view's color at
        // index 0 and the press velocity. An existing entry is kept and only set active again
        // below.
        if (state == null) {
            ConcurrentHashMap<Integer, KeysView.KeyState> map2 = this.activity.getKeysView().getArrayPressed().get(0);
            if (map2 != null) {
                map2.put(key, new KeysView.KeyState(true, this.activity.getNotesView().getNoteColor(0), 0, velocity, 0, 0, false, 112));
            }
        }
        ConcurrentHashMap<Integer, KeysView.KeyState> card2 = this.activity.getKeysView().getArrayPressed().get(0);
        KeysView.KeyState state2 = card2 != null ? card2.get(key) : null;
        if (state2 != null) {
            state2.active = true;
        }
        this.activity.getKeysView().updatePressedKeys(false);
        // Pressed keys are refreshed both before and after checkWaitedKeysHeld.
        this.activity.getKeysView().checkWaitedKeysHeld();
        this.activity.getKeysView().updatePressedKeys(false);
        redraw();
    }

    public NoteEventHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
