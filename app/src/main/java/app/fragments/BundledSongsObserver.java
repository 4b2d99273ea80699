/*
 * Reacts to each new search string by asking the fragment for the matching bundled songs, storing
 * them on the list's adapter and redrawing the whole list.
 */
package app.fragments;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.presets.SongsAdapter;

/** Lists the bundled songs that match the search text. */
public final class BundledSongsObserver implements Observer<String> {
    public final BundledSongsFragment fragment;
    public final RecyclerView recyclerView;

    public BundledSongsObserver(BundledSongsFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(String search) {
        // The adapter must already be a SongsAdapter, or the cast or the field write throws.
        SongsAdapter adapter = (SongsAdapter) recyclerView.getAdapter();
        adapter.files = fragment.listBundledSongs(search);
        adapter.notifyDataSetChanged();
    }
}
