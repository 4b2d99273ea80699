package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calretro.pianopia.components.views.notes.NotesView;

/**
 * Drags over the notes. In the notes translation mode a vertical drag moves the notes through the
 * song; otherwise a horizontal drag scrolls the keyboard and the notes together.
 */
public final class NotesGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final NotesView notesView;

    public NotesGestureListener(NotesView notesView) {
        this.notesView = notesView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (notesView.getTranslatingNotes()) {
            notesView.shiftNotes(-distanceY, true);
        } else {
            notesView.keysView.xTranslation -= distanceX / notesView.getScaleFactor();
            notesView.clampXTranslation();
            notesView.keysView.invalidate();
        }
        notesView.invalidate();
        return true;
    }
}
