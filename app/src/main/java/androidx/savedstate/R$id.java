/*
 * Holds the saved-state registry owner view-tag resource id, set in a static block.
 */
package androidx.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner;

    static {
        view_tree_saved_state_registry_owner = 2131296949;
    }

    private R$id() {
    }
}
