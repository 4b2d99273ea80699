// Stand-in for an R8-outlined helper of the app's build, under the outline's name (compiler output; no library serves it).
package androidx.appcompat.widget;

public final class d_2 {
    private d_2() {
    }

    /** The four ints added. */
    public static int a(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }
}
