package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calretro.pianopia.components.views.notes.NotesView;

/** In the notes translation mode a tap lights the keys of the notes now on the limit line. */
public final class NotesTapListener extends GestureDetector.SimpleOnGestureListener {
    public final NotesView notesView;

    public NotesTapListener(NotesView notesView) {
        this.notesView = notesView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        notesView.keysView.scrollToKeys(notesView.refreshPressedKeys());
        notesView.invalidate();
        notesView.keysView.invalidate();
        return true;
    }
}
