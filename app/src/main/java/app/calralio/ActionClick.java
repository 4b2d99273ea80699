/*
 * Handles a confirm click by passing the stored dialog holder to the callback, and leaves the
 * dialog's visibility alone. ShowDialogRunnable attaches it to the confirm button when
 * nameEditable is true.
 */
package app.calralio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.bindings.DialogViewHolder;

public final class ActionClick implements View.OnClickListener {
    public final ActionButtonCallback actionButton;
    public final DialogViewHolder view;

    @Override
    public final void onClick(View clicked) {
        ActionButtonCallback actionButton = this.actionButton;
        DialogViewHolder view = this.view;
        // A null field throws here, before the callback runs.
        Intrinsics.checkNotNullParameter(actionButton, "$actionButton");
        Intrinsics.checkNotNullParameter(view, "$v");
        actionButton.performAction(view);
    }

    public ActionClick(ActionButtonCallback actionButton, DialogViewHolder view) {
        this.actionButton = actionButton;
        this.view = view;
    }
}
