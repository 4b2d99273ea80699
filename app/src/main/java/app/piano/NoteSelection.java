/*
 * Replaces the entry at index in list with a new SelectedKey built from note, channel and down.
 */
package app.piano;

import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.ArrayList;

public final class NoteSelection
{
  public static void set(int note, int channel, boolean down, ArrayList list, int index) {
    list.set(index, new NotesView.SelectedKey(note, channel, down));
  }
}
