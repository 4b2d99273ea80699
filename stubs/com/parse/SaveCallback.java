// Stand-in for the Parse SDK, whose server cannot be had here: every save fails with no connection.
package com.parse;

public interface SaveCallback {
    void done(ParseException e);
}
