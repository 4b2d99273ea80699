/*
 * Handles a click in one of two ways, chosen by an integer mode fixed at construction: it toggles
 * a song row's swipe layout, or it dismisses a dialog.
 */
package app.presets;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 expects a SongsAdapter.SongViewHolder target. Any other mode casts the target to
        // Dialog, so a mode that does not match the target's type throws ClassCastException.
        switch (this.mode) {
            case 0:
                SongsAdapter.SongViewHolder songViewHolder = (SongsAdapter.SongViewHolder) this.target;
                Intrinsics.checkNotNullParameter(songViewHolder, "$v");
                Boolean bool = songViewHolder.swipeLayout.isOpen;
                Intrinsics.checkNotNullExpressionValue(bool, "v.swipe.isOpen");
                // An open row is closed and a closed row is opened.
                if (bool.booleanValue()) {
                    songViewHolder.swipeLayout.close(true);
                    return;
                } else {
                    songViewHolder.swipeLayout.open(true);
                    return;
                }
            default:
                Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$d");
                dialog.dismiss();
                return;
        }
    }
}
