/*
 * Completes a two-step song upload. When the file save finishes, an error goes straight to the
 * callback's onFailure. Otherwise a "Song" object with the title, author and file is saved in the
 * background, and ActivityCallbackHandler reports its result to the same callback.
 */
package app.cloud;

import app.listeners.ActivityCallbackHandler;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;

/** Once the song file is stored, stores the song (title, author, file) and reports to the callback. */
public final class FileSaveCallback implements SaveCallback {
    public final ParseFile file;
    public final String title;
    public final String author;
    public final ParseUploader.Callback callback;

    public FileSaveCallback(ParseFile file, String title, String author, ParseUploader.Callback callback) {
        this.file = file;
        this.title = title;
        this.author = author;
        this.callback = callback;
    }

    @Override
    public void done(ParseException e) {
        // A failed file save never creates the Song object.
        if (e != null) {
            callback.onFailure(e);
            return;
        }
        ParseObject song = new ParseObject("Song");
        song.put("title", title);
        song.put("author", author);
        song.put("file", file);
        song.saveInBackground(new ActivityCallbackHandler(callback));
    }
}
