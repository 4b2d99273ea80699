/*
 * One class serves three callback roles, and each role casts the shared owner to a different type.
 * As an activity-result callback it reads the name of a file picked for MainActivity and starts an
 * ImportSoundFontTask on a new thread when the name ends in .sf2. As a LiveData observer it
 * reloads a MidiFilesFragment's song list when told of a change. As a Parse save callback it
 * reports success or failure to a ParseUploader.Callback. The owner must match the role in use,
 * since each method casts it without a check.
 */
package app.listeners;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.MidiFilesFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.List;
import java.util.Locale;

import app.analytics.BundleBuilder;
import app.cloud.ParseUploader;
import app.databinding.RecordsBinding;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class ActivityCallbackHandler implements ActivityResultCallback, Observer, SaveCallback {
    /**
     * Holds whichever object the current role needs; its type is only checked by the cast inside
     * each callback.
     */
    public final Object owner;

    public ActivityCallbackHandler(Object owner) {
        this.owner = owner;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        MainActivity mainActivity = (MainActivity) this.owner;
        ActivityResult result = (ActivityResult) obj;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // Only a result code of -1 with an intent carrying a URI leads to reading the file name;
        // any missing piece skips straight to the result-code-0 check at the end.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    // The content resolver is queried for all columns of the picked URI, so the
                    // display name can be read from the first row.
                    Cursor query = mainActivity.getContentResolver().query(data, null, null, null, null);
                    if (query != null) {
                        try {
                            int columnIndex = query.getColumnIndex("_display_name");
                            query.moveToFirst();
                            String string = query.getString(columnIndex);
                            // The name is split on every dot, and the last piece, lower-cased, is
                            // taken as the extension. For example, "Grand.Piano.SF2" gives the
                            // parts [Grand, Piano, SF2], the extension "sf2" and the logged name
                            // "Grand" from the first part. A name with no dot gives one part, so
                            // the whole name is tested as the extension.
                            List parts = StringsKt.split(string, new String[]{"."}, false, 0);
                            String extension = ((String) parts.get(parts.size() - 1)).toLowerCase(Locale.ROOT);
                            if (extension.equals("sf2")) {
                                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                                BundleBuilder bundleBuilder = new BundleBuilder(2);
                                bundleBuilder.param("sf2_fileName", (String) parts.get(0));
                                firebaseAnalytics.logEvent("LoadSF2", (Bundle) bundleBuilder.bundle);
                                // The import runs on its own thread, so this callback returns
                                // without waiting for it.
                                new Thread(new ImportSoundFontTask(mainActivity, data)).start();
                            } else {
                                // For any other extension, sounds are allowed again and the user
                                // is told the format is unknown.
                                mainActivity.setStopAllSounds(false);
                                Toast.makeText(mainActivity, mainActivity.getString(R.string.unknown_file_format), 0).show();
                            }
                        } catch (Throwable error) {
                            // On any error the cursor is closed with that error attached, and the
                            // same error is rethrown, so the close below is not reached twice.
                            try {
                                throw error;
                            } finally {
                                // closes the cursor, keeping the original error
                                CloseableKt.closeFinally(query, error);
                            }
                        }
                        // Normal path: the cursor is closed here, once.
                        CloseableKt.closeFinally(query, null);
                    }
                }
            }
        }
        // A result code of 0 also turns stopAllSounds off, as the unknown-format branch does.
        if (result.getResultCode() == 0) {
            mainActivity.setStopAllSounds(false);
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        MidiFilesFragment midiFilesFragment = (MidiFilesFragment) this.owner;
        Boolean changed = (Boolean) obj;
        MidiFilesFragment.SongListLoader songListLoader = MidiFilesFragment.loader;
        // Only a true value triggers work; false leaves the list and the adapter untouched.
        if (changed) {
            // The list is reloaded first, using the fragment's current search query. Only then is
            // the adapter told that every row may have changed, so it redraws from the new data.
            MidiFilesFragment.SongListLoader.refreshMidiList(midiFilesFragment.requireActivity(), midiFilesFragment.searchQuery);
            RecordsBinding binding = midiFilesFragment.binding;
            RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override // com.parse.SaveCallback
    public void done(ParseException parseException) {
        ParseUploader.Callback uploadCallback = (ParseUploader.Callback) this.owner;
        // A null exception means the save succeeded; any non-null one is passed on to onFailure as
        // is.
        if (parseException == null) {
            uploadCallback.onSuccess();
        } else {
            uploadCallback.onFailure(parseException);
        }
    }
}
