package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Events of the MIDI files tab: midiList is set when a song was uploaded, lastSearch when a file
 * was imported; both make the tab list its folder again with the current search.
 */
public final class MidiViewModel extends ViewModel {
    public final MutableLiveData<Boolean> midiList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> lastSearch = new MutableLiveData<>();
}
