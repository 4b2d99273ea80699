/*
 * Handles two clicks, picked by kind. Kind 0 opens the main activity's drawer layout, and any
 * other kind hides a ShowcaseView. The target is cast according to kind, so its type must match.
 */
package app.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.internal.Intrinsics;

import com.github.amlcurran.showcaseview.ShowcaseView;

import com.calretro.pianopia.activities.MainActivity;

public final class DrawerClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * A MainActivity for kind 0 and a ShowcaseView otherwise. A mismatch throws ClassCastException
     * on click.
     */
    public final Object target;


    public DrawerClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The drawer call is skipped when isNotLoading is false.
                if (activity.isNotLoading()) {
                    ((DrawerLayout) activity.getBinding().drawerLayout).openDrawer(8388611);
                    return;
                }
                return;
            default:
                ((ShowcaseView) this.target).hide();
                return;
        }
    }
}
