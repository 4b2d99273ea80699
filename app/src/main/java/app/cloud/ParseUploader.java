package app.cloud;

import com.parse.ParseException;

/** Publishing a song file to the app's cloud songs; the result goes to a Callback. */
public final class ParseUploader {
    public static final ParseUploader instance = new ParseUploader();

    public interface Callback {
        void onSuccess();

        void onFailure(ParseException e);
    }
}
