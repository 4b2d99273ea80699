// Stand-in for R8-outlined string helpers of the app's build, under the outline's name (compiler output; no library serves it).
package android.support.v4.media;

public final class c_2 {
    private c_2() {
    }

    /** The three strings joined. */
    public static String a(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder that starts with s. */
    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }

    /** Stores the flag under key and applies the edit. */
    public static void c(Boolean value, android.content.SharedPreferences.Editor editor, String key) {
        editor.putBoolean(key, value).apply();
    }
}
