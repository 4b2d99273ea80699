package app.calralio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.bindings.DialogViewHolder;

/**
 * Confirm handler used when nameEditable is false. It runs the callback, then hides the dialog.
 * If the callback throws, the dialog stays shown.
 */
public final class ConfirmDismissClick implements View.OnClickListener {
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

    public ConfirmDismissClick(ActionButtonCallback actionButton, DialogViewHolder view) {
        this.actionButton = actionButton;
        this.view = view;
    }
}
