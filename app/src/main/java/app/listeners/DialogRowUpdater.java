/*
 * A Runnable with two jobs, picked by kind, whose owner and extra are untyped until run casts
 * them. Kind 0 writes a counter label built from text and extra into the activity's components.
 * Any other kind shows a dialog view holder: it hides and empties the message, labels the action
 * button with text, and attaches a listener to each of the close and action buttons. The objects
 * passed in must match the kind, or the casts in run fail.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.calralio.ActionButtonCallback;
import app.calralio.ActionDismissClick;

import com.calretro.pianopia.activities.MainActivity;

import app.bindings.DialogViewHolder;

public final class DialogRowUpdater implements Runnable {

    public final int kind;
    /**
     * A MainActivity for kind 0 and a DialogViewHolder for any other kind. A mismatch throws
     * ClassCastException in run.
     */
    public final Object owner;
    /**
     * A String for kind 0 and an ActionButtonCallback for any other kind.
     */
    public final Object extra;
    public final String text;


    public DialogRowUpdater(Object owner, String text, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity owner = (MainActivity) this.owner;
                String text = this.text;
                String extra = (String) this.extra;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(text, "$res");
                Intrinsics.checkNotNullParameter(extra, "$res2");
                // Example: text "3" and extra "12" set the label to "3/12".
                owner.getComponents().counterText.setText(text + "/" + extra);
                return;
            }
            default: {
                DialogViewHolder holder = (DialogViewHolder) this.owner;
                String text = this.text;
                ActionButtonCallback actionButton = (ActionButtonCallback) this.extra;
                Intrinsics.checkNotNullParameter(holder, "$v");
                Intrinsics.checkNotNullParameter(text, "$confirmText");
                Intrinsics.checkNotNullParameter(actionButton, "$actionButton");
                holder.root.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                // The message is emptied as well as hidden, so old text cannot come back if the
                // view is shown again later.
                holder.messageText.setText("");
                holder.actionButton.setText(text);
                holder.closeButton.setOnClickListener(new TranslatingNotesToggleListener(holder, 1));
                // The action click listener gets both the callback and the holder it belongs to.
                holder.actionButton.setOnClickListener(new ActionDismissClick(actionButton, holder));
                return;
            }
        }
    }
}
