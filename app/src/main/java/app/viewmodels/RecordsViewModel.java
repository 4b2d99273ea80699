package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The search text of the songs screen: songList for the song tabs, records for the records tab. */
public final class RecordsViewModel extends ViewModel {
    public final MutableLiveData<String> songList = new MutableLiveData<>();
    public final MutableLiveData<String> records = new MutableLiveData<>();
}
