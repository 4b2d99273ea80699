/*
 * Holds the lifecycle-owner view-tag resource id, assigned in a static initializer.
 */
package androidx.lifecycle.runtime;

public final class R$id {
    /**
     * With no initializer here, this is not a compile-time constant, so callers read it at run
     * time rather than inlining it.
     */
    public static final int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = 2131296948;
    }

    private R$id() {
    }
}
