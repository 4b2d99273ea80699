// Stand-in for the Parse SDK, whose server cannot be had here: every save fails with no connection.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ParseObject {
    public final String className;
    public final Map<String, Object> values = new HashMap<>();

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** Answers on the main thread that the server cannot be reached. */
    public void saveInBackground(SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.done(
                new ParseException(ParseException.CONNECTION_FAILED, "No Parse server")));
    }
}
