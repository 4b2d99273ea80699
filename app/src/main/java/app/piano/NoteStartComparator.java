/*
 * Orders NotesView.DownNote objects by startPosition, largest first, through one shared instance.
 */
package app.piano;

import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.Comparator;

public final class NoteStartComparator
  implements Comparator
{
  public static final NoteStartComparator instance = new NoteStartComparator();

  public NoteStartComparator() {}

  /**
   * Same order as NoteOrderComparator: descending by start position.
   */
  @Override
  public final int compare(Object o1, Object o2) {
    NotesView.DownNote first = (NotesView.DownNote) o1;
    // Float.compare ranks NaN above every number, so a NaN start sorts first here.
    return Float.compare(((NotesView.DownNote) o2).startPosition, first.startPosition);
  }
}
