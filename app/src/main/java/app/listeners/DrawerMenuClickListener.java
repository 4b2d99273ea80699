/*
 * A click listener whose kind chooses its job. Kind 0 opens MainActivity's drawer from the end
 * side unless loading is in progress. Any other kind hides the ShowcaseView passed in as owner.
 */
package app.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;

import com.calretro.pianopia.activities.MainActivity;

public final class DrawerMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public DrawerMenuClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                // While the activity reports it is loading, the click does nothing, so the drawer
                // cannot open mid-load.
                if (mainActivity.isNotLoading()) {
                    // 8388613 is Gravity.END
                    ((DrawerLayout) mainActivity.getBinding().drawerLayout).openDrawer(8388613);
                    return;
                }
                return;
            default:
                ((ShowcaseView) this.owner).hide();
                return;
        }
    }
}
