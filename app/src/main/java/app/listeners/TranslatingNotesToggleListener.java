/*
 * A click listener whose kind chooses its job. Kind 0 toggles MainActivity's translate mode. Any
 * other kind hides the root view of a DialogViewHolder.
 */
package app.listeners;

import android.view.View;

import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.ArrayList;

import app.bindings.DialogViewHolder;

import app.piano.PlaybackController;

public final class TranslatingNotesToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public TranslatingNotesToggleListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                // The mode flips, and both translate buttons and the notes
                // view follow its new value.
                mainActivity.translateMode = !mainActivity.translateMode;
                mainActivity.getComponents().controls.translateLeftButton.setVisibility(mainActivity.translateMode ? View.VISIBLE : View.GONE);
                mainActivity.getComponents().controls.translateRightButton.setVisibility(mainActivity.translateMode ? View.VISIBLE : View.GONE);
                mainActivity.getNotesView().setTranslatingNotes(mainActivity.translateMode);
                // The notes are reset only when translate mode is being turned off while playState
                // is 0. Seek mode is switched off, shown presses are cleared, the notes are moved
                // and the seek loop runs. Then the keys view scrolls to the keys that the notes
                // view reports as pressed. Turning the mode on, or off under another playState,
                // changes only the button visibility and the notes view flag.
                if (!mainActivity.translateMode && mainActivity.playState == 0) {
                    PlaybackController.isSeekMode = false;
                    mainActivity.getNotesView().clearShowPressed();
                    mainActivity.getNotesView().moveNotes(true, false);
                    mainActivity.getNotesView().seekLoop();
                    ArrayList<KeysView.PlayedKey> playedKeys = mainActivity.getNotesView().updatePressedKeys();
                    KeysView keysView = mainActivity.getKeysView();
                    keysView.scrollToKeys(playedKeys);
                    return;
                }
                return;
            default:
                DialogViewHolder dialogViewHolder = (DialogViewHolder) this.owner;
                // The holder's root is hidden with GONE, so it stops taking layout space.
                dialogViewHolder.root.setVisibility(View.GONE);
                return;
        }
    }
}
