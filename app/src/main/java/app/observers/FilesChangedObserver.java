package app.observers;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.billing.MidiHelper;
import app.fragments.MidiFilesFragment;
import app.viewmodels.MidiViewModel;

/**
 * The MIDI files tab's two sources of change: the search text, which filters the list, and a file
 * picked to import, which is copied into the MIDI folder.
 */
public final class FilesChangedObserver implements Observer<String>, ActivityResultCallback<ActivityResult> {
    public final MidiFilesFragment fragment;

    public FilesChangedObserver(MidiFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String search) {
        fragment.searchQuery = search;
        MidiFilesFragment.SongListLoader.refreshMidiList(fragment.requireActivity(), search);
        fragment.binding.recyclerSongs.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Uri uri = result.getData() != null ? result.getData().getData() : null;
        if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
            return;
        }
        MidiHelper.copyMidiFromUri(uri.toString(), uri, fragment.requireActivity());
        new ViewModelProvider(fragment.requireActivity()).get(MidiViewModel.class).fileImported.setValue(Boolean.TRUE);
    }
}
