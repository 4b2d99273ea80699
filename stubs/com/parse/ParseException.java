// Stand-in for the Parse SDK, whose server cannot be had here: every save fails with no connection.
package com.parse;

public class ParseException extends Exception {
    public static final int CONNECTION_FAILED = 100;

    public final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }
}
