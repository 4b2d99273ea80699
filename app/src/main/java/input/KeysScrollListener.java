/*
 * Turns horizontal drags over the keys into a change of the keyboard's shared x translation, then
 * redraws the keys and the notes.
 */
package input;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calretro.pianopia.components.views.keys.KeysView;

/** In the notes translation mode a horizontal drag over the keys scrolls the keyboard. */
public final class KeysScrollListener extends GestureDetector.SimpleOnGestureListener {
    public final KeysView keysView;

    public KeysScrollListener(KeysView keysView) {
        this.keysView = keysView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The screen distance is divided by the zoom, so at scale 1.5 a 30 px drag moves
        // xTranslation by 20.
        keysView.xTranslation -= distanceX / keysView.getNotesView().getScaleFactor();
        // Clamping goes through NotesView, which keeps the translation's limits for both views.
        keysView.getNotesView().clampXTranslation();
        keysView.invalidate();
        keysView.getNotesView().invalidate();
        return true;
    }
}
