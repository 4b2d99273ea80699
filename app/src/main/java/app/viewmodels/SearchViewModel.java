package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The search text of the songs screen: songSearch for the song tabs, records for the records tab. */
public final class SearchViewModel extends ViewModel {
    public final MutableLiveData<String> songSearch = new MutableLiveData<>();
    public final MutableLiveData<String> records = new MutableLiveData<>();
}
