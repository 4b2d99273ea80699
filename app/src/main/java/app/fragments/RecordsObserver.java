/*
 * On each new search string, lists the matching recordings through RecordsFragment's companion
 * helper with the fragment's activity, swaps them into the list's adapter and redraws every row.
 */
package app.fragments;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.presets.SongsAdapter;

/** Lists the recordings that match the search text. */
public final class RecordsObserver implements Observer<String> {
    public final RecordsFragment fragment;
    public final RecyclerView recyclerView;

    public RecordsObserver(RecordsFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged(String search) {
        SongsAdapter adapter = (SongsAdapter) recyclerView.getAdapter();
        // requireActivity throws if the fragment is no longer attached when the search changes.
        adapter.files = RecordsFragment.Companion.listRecords(fragment.requireActivity(), search);
        adapter.notifyDataSetChanged();
    }
}
