package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Events of the MIDI files tab: songUploaded is set when a song was uploaded, fileImported when a file
 * was imported; both make the tab list its folder again with the current search.
 */
public final class MidiViewModel extends ViewModel {
    public final MutableLiveData<Boolean> songUploaded = new MutableLiveData<>();
    public final MutableLiveData<Boolean> fileImported = new MutableLiveData<>();
}
