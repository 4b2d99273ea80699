/*
 * Holds two untyped objects whose types depend on which interface method is called. execute treats
 * the first as a CrashReporter and saves the second, an Iterable, through its storage.
 * onNavigationItemSelected treats them as the MainActivity and its NavigationView, and switches on
 * the menu item id. Most branches close the drawer and then fall through to a shared pass that
 * unchecks every submenu item before returning true. A few play_pause branches return false early
 * and skip that pass.
 */
package app.wiring;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import actions.DelayedAction;

import ads.SettingsLauncher;

import app.analytics.BundleBuilder;

import app.calralio.Tutorial;

import com.google.android.material.navigation.NavigationView;
import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

import app.piano.PlaybackController;

import app.presets.PresetsGridAdapter;

import transport.EventTransport;

public final class EndDrawerMenuListener implements EventTransport.TransportListener, NavigationView.OnNavigationItemSelectedListener {
    public final Object first;
    public final Object second;

    public EndDrawerMenuListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Saves the collection synchronously and returns null, since the listener has no result to
     * report.
     */
    @Override
    public Object execute() {
        ((CrashReporter) this.first).storage.save((Iterable) this.second);
        return null;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity mainActivity = (MainActivity) this.first;
        NavigationView navigationView = (NavigationView) this.second;
        int i = MainActivity.DEFAULT_INDEX;
        int itemId = menuItem.getItemId();
        // play_pause and change_mode are tested by the outer ifs; every other id goes through the
        // switch, and unknown ids only reach the menu reset.
        if (itemId != R.id.play_pause) {
            if (itemId != R.id.change_mode) {
                switch (itemId) {
                    case R.id.show_rhythm_panel:
                        mainActivity.setStopAllSounds(true);
                        // Sounds are stopped first, and DelayedAction runs on the main thread no
                        // sooner than 5 ms later, after this handler and the drawer close have
                        // returned.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(mainActivity, 1), 5L);
                        ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
                        break;
                    case R.id.show_songs:
                        mainActivity.openSongs();
                        ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
                        break;
                    case R.id.show_special_keys:
                        SettingsLauncher.launch(mainActivity);
                        ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
                        break;
                    default:
                        switch (itemId) {
                            case R.id.show_tablature:
                                ((RelativeLayout) mainActivity.getComponents().rootPanel.panel).setVisibility(View.VISIBLE);
                                ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
                                break;
                            case R.id.show_transpose_panel:
                                mainActivity.resetPlayback();
                                ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
                                // The analytics event is logged after the playback reset and the
                                // drawer close, using the bundle that BundleBuilder(2) prepared.
                                mainActivity.getFirebaseAnalytics().logEvent("UnloadMidi", (Bundle) new BundleBuilder(2).bundle);
                                break;
                            default:
                                break;
                        }
                }
            } else {
                // This toggles the panel.
                int visibility = mainActivity.getComponents().toolPanel.panel.getVisibility();
                // VISIBLE becomes GONE; INVISIBLE or GONE becomes VISIBLE.
                mainActivity.getComponents().toolPanel.panel.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
                // The tutorial shows only while playing and only when the panel was visible
                // before, that is, when this tap has just hidden it.
                if (PlaybackController.isPlaying && visibility == View.VISIBLE) {
                    Tutorial.Presenter.show(Tutorial.presenter, mainActivity, mainActivity.getComponents(), null, 4);
                }
            }
        } else if (PlaybackController.isPlaying) {
            // While playing, play_pause repeats the change_mode toggle but returns false, so the
            // menu reset below is skipped.
            int visibility2 = mainActivity.getComponents().toolPanel.panel.getVisibility();
            mainActivity.getComponents().toolPanel.panel.setVisibility(visibility2 == View.VISIBLE ? View.GONE : View.VISIBLE);
            ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
            // isPlaying is already true in this branch, so only the prior visibility decides
            // whether the tutorial shows.
            if (PlaybackController.isPlaying && visibility2 == View.VISIBLE) {
                Tutorial.Presenter.show(Tutorial.presenter, mainActivity, mainActivity.getComponents(), null, 4);
            }
            return false;
        } else {
            // With split mode on, the tap opens split configuration instead of the tab panel and
            // returns false, skipping the menu reset.
            if (mainActivity.getKeysView().getSplitEnabled()) {
                ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
                mainActivity.getComponents().splitPanel.panel.setVisibility(View.VISIBLE);
                mainActivity.getKeysView().setSplitConfigEnabled(true);
                return false;
            }
            // The track selection is reset to 0 each time the tab panel is toggled from here.
            PresetsGridAdapter.selectedTrack = 0;
            int tabVisibility = View.GONE;
            // Before being shown, the panel height is set to the notes view limit cut to an int,
            // so a limit of 412.7 gives 412 px; a panel that is already visible gets GONE.
            if (((LinearLayout) mainActivity.getComponents().tabPanel.container).getVisibility() != View.VISIBLE) {
                ViewGroup.LayoutParams layoutParams2 = ((LinearLayout) mainActivity.getComponents().tabPanel.container).getLayoutParams();
                layoutParams2.height = (int) mainActivity.getNotesView().getLimit();
                ((LinearLayout) mainActivity.getComponents().tabPanel.container).setLayoutParams(layoutParams2);
                tabVisibility = View.VISIBLE;
            }
            ((LinearLayout) mainActivity.getComponents().tabPanel.container).setVisibility(tabVisibility);
            ((DrawerLayout) mainActivity.getBinding().drawerLayout).closeDrawer(8388613);
        }
        // Clear the checked state of every item in every submenu
        Menu menu = navigationView.getMenu();
        // The loops run like do-while loops: size 3 visits indices 0, 1 and 2, and size 0 skips
        // the body. Each top-level item is used as a submenu holder, so each one must have a
        // submenu.
        int size = menu.size();
        if (size > 0) {
            int i3 = 0;
            while (true) {
                int nextIndex = i3 + 1;
                MenuItem item = menu.getItem(i3);
                Menu subMenu = item.getSubMenu();
                int subSize = subMenu.size();
                if (subSize > 0) {
                    int i4 = 0;
                    while (true) {
                        int nextSubIndex = i4 + 1;
                        MenuItem item2 = subMenu.getItem(i4);
                        // The items are made non-checkable as well as unchecked, so no drawer
                        // entry stays highlighted after the drawer closes.
                        item2.setCheckable(false);
                        item2.setChecked(false);
                        if (nextSubIndex >= subSize) {
                            break;
                        }
                        i4 = nextSubIndex;
                    }
                }
                if (nextIndex >= size) {
                    break;
                }
                i3 = nextIndex;
            }
        }
        // True is returned for every branch that reaches this point, unknown ids included.
        return true;
    }
}
