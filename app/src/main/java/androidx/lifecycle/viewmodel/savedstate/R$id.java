/*
 * Holds generated resource ids for tagging a view with its saved-state registry owner and
 * view-model store owner.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131296949;
    public static final int view_tree_view_model_store_owner = 2131296950;

    private R$id() {
    }
}
