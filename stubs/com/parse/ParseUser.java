// Stand-in for the Parse SDK, whose server cannot be had here: no user is ever logged in.
package com.parse;

public class ParseUser extends ParseObject {
    private ParseUser() {
        super("_User");
    }

    public static ParseUser getCurrentUser() {
        return null;
    }
}
