/*
 * Moves the notes view when the user drags the seek bar, keeps the pressed-key display in step,
 * and mutes or unmutes sound around the drag depending on PlaybackController.isSeekMode.
 */
package app.piano;

import android.widget.SeekBar;

import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.ArrayList;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PlaybackController controller;

    public SeekBarListener(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is taken relative to the first note's current start: with that start at
            // -10, progress 300 and limit 1000, seekY is 1000 + 310 - 5 = 1305.
            float scrollAdj = -Math.round(controller.notesView.getDownNotes().get(0).startPosition) + (float) progress;
            float seekY = controller.notesView.getLimit() + scrollAdj - 5;
            controller.notesView.clearShowPressed();
            controller.notesView.resetPressedState();
            controller.notesView.shiftNotes(seekY, true);
            controller.notesView.refreshPressedKeys();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PlaybackController.isSeekMode) {
            controller.notesView.setStopSounds(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.notesView.clearShowPressed();
        // In seek mode only sound is restored; otherwise seekLoop runs and the keyboard scrolls to
        // the keys it reports pressed.
        if (PlaybackController.isSeekMode) {
            controller.notesView.setStopSounds(false);
        } else {
            controller.notesView.seekLoop();
            ArrayList<KeysView.PlayedKey> pressedKeys = controller.notesView.updatePressedKeys();
            controller.keysView.scrollToKeys(pressedKeys);
        }
    }
}
