/*
 * Turns a pinch into a new horizontal zoom factor shared by the notes and the keyboard, then
 * redraws both views.
 */
package gestures;

import android.view.ScaleGestureDetector;

import com.calretro.pianopia.components.views.notes.NotesView;

/** Pinching over the notes zooms the keyboard and the notes horizontally. */
public final class NotesScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final NotesView notesView;

    public NotesScaleListener(NotesView notesView) {
        this.notesView = notesView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor compounds per event and is clamped to 0.2–3.0; for example, 2.5 × 1.5 = 3.75
        // becomes 3.0.
        float scale = notesView.getScaleFactor() * detector.getScaleFactor();
        notesView.setScaleFactor(Math.max(0.2F, Math.min(scale, 3.0F)));
        // A new zoom changes how much of the keyboard fits, so the translation is clamped again
        // before redrawing.
        notesView.clampXTranslation();
        notesView.invalidate();
        notesView.keysView.invalidate();
        return true;
    }
}
