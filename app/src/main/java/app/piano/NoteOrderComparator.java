package app.piano;

import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.Comparator;

/**
 * Sorts notes by their start position, in descending order.
 */
public final class NoteOrderComparator
  implements Comparator
{
  public static final NoteOrderComparator instance = new NoteOrderComparator();

  public NoteOrderComparator() {  }

  /**
   * Comparing o2 to o1 gives descending order: start 3 sorts before start 1.
   */
  @Override
  public final int compare(Object o1, Object o2) {
    NotesView.DownNote first = (NotesView.DownNote) o1;
    return Float.compare(((NotesView.DownNote) o2).startPosition, first.startPosition);
  }
}
