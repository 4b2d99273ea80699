/*
 * Shows the dialog held by the view holder and fills it in: the filename goes into the input, the
 * confirm button and message get their texts, and new click handlers replace the old ones on both
 * buttons. The input is disabled first and re-enabled only in the editable branch, so a dialog
 * shown again after an editable run does not keep its input enabled. All six values are checked
 * for null before any view changes.
 */
package app.calralio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.bindings.DialogViewHolder;

public final class ShowDialogRunnable implements Runnable {
    public final ActionButtonCallback actionButton;
    /**
     * Shown in the input but never read back here; the callback receives the holder and can read
     * the input from it.
     */
    public final String filename;
    public final boolean nameEditable;
    public final String text;
    public final Runnable negativeAction;
    public final DialogViewHolder view;
    public final String confirmText;

    @Override
    public final void run() {
        DialogViewHolder view = this.view;
        String filename= this.filename;
        String confirmText = this.confirmText;
        String text = this.text;
        boolean nameEditable = this.nameEditable;
        Runnable negativeAction = this.negativeAction;
        ActionButtonCallback actionButton = this.actionButton;

        Intrinsics.checkNotNullParameter(view, "$v");
        Intrinsics.checkNotNullParameter(filename, "$filename");
        Intrinsics.checkNotNullParameter(confirmText, "$confirmText");
        Intrinsics.checkNotNullParameter(text, "$text");
        Intrinsics.checkNotNullParameter(negativeAction, "$negativeAction");
        Intrinsics.checkNotNullParameter(actionButton, "$actionButton");

        (view.root).setVisibility(View.VISIBLE);
        (view.filenameInput).setEnabled(false);
        (view.filenameInput).setText(filename);
        (view.confirmButton).setText(confirmText);
        (view.negativeButton)
                .setOnClickListener(
                        new DismissDialogClick(negativeAction, view));
        (view.messageText).setText(text);
        // When true, the filename input is enabled and confirm keeps the dialog open. When false,
        // the filename input stays disabled and confirm hides the dialog after the callback.
        if (nameEditable) {
            (view.filenameInput).setEnabled(true);
            (view.confirmButton)
                    .setOnClickListener(
                            new ActionClick(actionButton, view));
        } else {
            (view.confirmButton)
                    .setOnClickListener(
                            new ConfirmDismissClick(actionButton, view));
        }
    }

    /**
     * The parameter order differs from the field order. Callers must pass view, filename,
     * confirmText, text, nameEditable, negativeAction and actionButton in that order.
     */
    public ShowDialogRunnable(DialogViewHolder view, String filename, String confirmText, String text, boolean nameEditable, Runnable negativeAction, ActionButtonCallback actionButton) {
        this.view = view;
        this.filename = filename;
        this.confirmText = confirmText;
        this.text = text;
        this.nameEditable = nameEditable;
        this.negativeAction = negativeAction;
        this.actionButton = actionButton;
    }
}
