/*
 * Checks the upload form for one song file. When the network is up and both title and author are
 * filled in, it hides the form and saves the file as a Parse file in the background. The save
 * callback gets the file, the title, the author and an UploadCallback bound to this adapter. Any
 * failed check shows a message and leaves the form open.
 */
package app.presets;

import android.view.View;


import kotlin.jvm.internal.Intrinsics;

import app.billing.NetworkMonitor;
import app.cloud.FileSaveCallback;
import app.cloud.ParseUploader;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.SongsActivity;
import com.parse.ParseFile;

import java.io.File;

public final class UploadFormSubmitListener implements View.OnClickListener {
    public final SongsAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        SongsAdapter owner = this.owner;
        int i = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Checks run in order (network, then title, then author), and only the first failure is
        // reported.
        if (!NetworkMonitor.isNetworkAvailable) {
            SongsActivity activity = owner.activity;
            activity.showMessage(activity.getString(R.string.no_network));
            return;
        }
        int length = String.valueOf(owner.activity.getBinding().uploadForm.titleInput.getText()).length();
        if ((length == 0 ? 1 : 0) != 0) {
            SongsActivity activity2 = owner.activity;
            activity2.showMessage(activity2.getString(R.string.title_empty));
            return;
        }
        int length2 = String.valueOf(owner.activity.getBinding().uploadForm.authorInput.getText()).length();
        // The test is inverted: a non-empty author takes the upload branch, and an empty one falls
        // through to the author message below.
        if ((length2 == 0 ? 1 : 0) == 0) {
            owner.activity.getBinding().uploadOverlay.setVisibility(View.GONE);
            owner.activity.getBinding().uploadForm.root.setVisibility(View.GONE);
            ParseUploader uploadState = ParseUploader.instance;
            File file = owner.files.get(i);
            String text = String.valueOf(owner.activity.getBinding().uploadForm.titleInput.getText());
            String text2 = String.valueOf(owner.activity.getBinding().uploadForm.authorInput.getText());
            UploadCallback callback = new UploadCallback(owner);
            // The ParseFile is handed to its own save callback together with the form values, and
            // saving starts at once.
            ParseFile parseFile = new ParseFile(file, "audio/midi");
            parseFile.saveInBackground(new FileSaveCallback(parseFile, text, text2, callback));
            return;
        }
        SongsActivity activity3 = owner.activity;
        activity3.showMessage(activity3.getString(R.string.author_empty));
    }

    public UploadFormSubmitListener(SongsAdapter songsAdapter, int i) {
        this.owner = songsAdapter;
        this.position = i;
    }
}
