/*
 * Holds the generated resource id for tagging a view with its lifecycle owner.
 */
package androidx.lifecycle.ktx;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131296948;

    private R$id() {
    }
}
