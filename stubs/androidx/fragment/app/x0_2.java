// Stand-in for R8-outlined string helpers of the app's build, under the outline's name (compiler output; no library serves it).
package androidx.fragment.app;

public final class x0_2 {
    private x0_2() {
    }

    /** The two strings joined. */
    public static String d(String first, String second) {
        return first + second;
    }
}
