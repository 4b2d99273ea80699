package app.fragments;

import androidx.lifecycle.Observer;

/** After a song was uploaded, lists the MIDI folder again with the current search. */
public final class MidiListObserver implements Observer<Boolean> {
    public final MidiFilesFragment fragment;

    public MidiListObserver(MidiFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean changed) {
        if (changed) {
            MidiFilesFragment.SongListLoader.refreshMidiList(fragment.requireActivity(), fragment.searchQuery);
            fragment.binding.recyclerSongs.getAdapter().notifyDataSetChanged();
        }
    }
}
