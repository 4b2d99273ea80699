/*
 * Observes the search text and refills the list's adapter with the lessons the fragment matches
 * for it, then redraws the whole list.
 */
package app.wiring;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.LessonsFragment;
import app.presets.SongsAdapter;

/** Lists the lessons that match the search text. */
public final class SongListObserver implements Observer<String> {
    public final LessonsFragment fragment;
    public final RecyclerView recyclerView;

    public SongListObserver(LessonsFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(String search) {
        // The adapter must be a SongsAdapter; any other adapter makes this cast throw
        // ClassCastException.
        SongsAdapter adapter = (SongsAdapter) recyclerView.getAdapter();
        adapter.files = fragment.listLessonSongs(search);
        // Every row is rebound, since the whole file list was replaced.
        adapter.notifyDataSetChanged();
    }
}
