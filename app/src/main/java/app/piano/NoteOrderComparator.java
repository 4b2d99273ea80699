package app.piano;

import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.Comparator;

/**
 * Sorts notes by their x position, in descending order.
 */
public final class NoteOrderComparator
  implements Comparator
{
  public static final NoteOrderComparator instance = new NoteOrderComparator();

  public NoteOrderComparator() {  }

  /**
   * Comparing o2 to o1 gives descending order: x 3 sorts before x 1.
   */
  @Override
  public final int compare(Object o1, Object o2) {
    NotesView.DownNote first = (NotesView.DownNote) o1;
    return Float.compare(((NotesView.DownNote) o2).x, first.x);
  }
}
