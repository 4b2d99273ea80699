/*
 * Holds the generated resource id for tagging a view with its saved-state registry owner.
 */
package androidx.savedstate.ktx;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131296949;

    private R$id() {
    }
}
