// Stand-in for the Parse SDK, whose server cannot be had here: every save fails with no connection.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class ParseFile {
    public final File file;
    public final String contentType;

    public ParseFile(File file, String contentType) {
        this.file = file;
        this.contentType = contentType;
    }

    /** Answers on the main thread that the server cannot be reached. */
    public void saveInBackground(SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.done(
                new ParseException(ParseException.CONNECTION_FAILED, "No Parse server")));
    }
}
