/*
 * Reports the result of a ParseUploader upload back to the adapter's activity. On success it sets
 * songUploaded on the activity's MidiViewModel to true and shows an upload-success message. On
 * failure it shows the ParseException's message.
 */
package app.presets;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.SongsActivity;
import com.parse.ParseException;

import app.cloud.ParseUploader;
import app.viewmodels.MidiViewModel;

public final class UploadCallback implements ParseUploader.Callback {
    public final SongsAdapter adapter;

    public UploadCallback(SongsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        ((MidiViewModel) adapter.activity.viewModelLazy.getValue()).songUploaded.setValue(Boolean.TRUE);
        SongsActivity songsActivity = adapter.activity;
        songsActivity.showMessage(songsActivity.getString(R.string.upload_success));
    }

    @Override
    public void onFailure(ParseException e) {
        // The exception's own message is shown unchanged.
        adapter.activity.showMessage(e.getMessage());
    }
}
