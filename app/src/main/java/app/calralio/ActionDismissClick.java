/*
 * Handles a click by running the callback with the stored dialog holder, then setting the dialog
 * root to GONE. The hide comes after the callback, so if the callback throws, the dialog stays
 * shown. A null field throws before either step.
 */
package app.calralio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.bindings.DialogViewHolder;

public final class ActionDismissClick implements View.OnClickListener {
    public final ActionButtonCallback actionButton;
    public final DialogViewHolder view;

    @Override
    public final void onClick(View clicked) {
        ActionButtonCallback actionButton = this.actionButton;
        DialogViewHolder view = this.view;
        Intrinsics.checkNotNullParameter(actionButton, "$actionButton");
        Intrinsics.checkNotNullParameter(view, "$v");
        actionButton.performAction(view);
        (view.root).setVisibility(View.GONE);
    }

    public ActionDismissClick(ActionButtonCallback actionButton, DialogViewHolder view) {
        this.actionButton = actionButton;
        this.view = view;
    }
}
