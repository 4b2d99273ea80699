/*
 * Callback that confirm-button handlers invoke with the dialog's view holder.
 */
package app.calralio;

import app.bindings.DialogViewHolder;

public interface ActionButtonCallback {
    void performAction(DialogViewHolder dialog);
}
