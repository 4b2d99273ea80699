/*
 * Handles the dialog's negative button: runs the stored negative action, then hides the dialog
 * root. ShowDialogRunnable attaches a new one each time it shows the dialog. If the action throws,
 * the dialog stays visible.
 */
package app.calralio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.bindings.DialogViewHolder;

public final class DismissDialogClick implements View.OnClickListener {
    public final Runnable negativeAction;
    public final DialogViewHolder view;

    @Override
    public final void onClick(View clicked) {
        Runnable negativeAction = this.negativeAction;
        DialogViewHolder view = this.view;
        // A null action or holder throws before anything runs.
        Intrinsics.checkNotNullParameter(negativeAction, "$negativeAction");
        Intrinsics.checkNotNullParameter(view, "$v");
        negativeAction.run();
        // Gone, the hidden dialog takes no layout space.
        view.root.setVisibility(View.GONE);
    }

    public DismissDialogClick(Runnable negativeAction, DialogViewHolder view) {
        this.negativeAction = negativeAction;
        this.view = view;
    }
}
