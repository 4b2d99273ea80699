// Stand-in for R8-outlined string helpers of the app's build, under the outline's name (compiler output; no library serves it).
package androidx.appcompat.widget;

public final class p_2 {
    private p_2() {
    }

    /** prefix followed by number; capacity only sizes the builder. */
    public static String c(int capacity, String prefix, int number) {
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }
}
