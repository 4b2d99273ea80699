/*
 * Handles taps in MainActivity's navigation drawer. Each menu id runs its own block: replaying the
 * first-run tutorial, opening an info dialog with three link buttons, starting AboutActivity,
 * reopening the split settings panel, or reporting MIDI connection status. The blocks are separate
 * if statements, not else branches. After any tap, the entries of the first submenu are made
 * uncheckable and unchecked, and true is returned so the selection counts as handled.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.analytics.BundleBuilder;
import app.calralio.Tutorial;
import app.piano.MidiConnection;

import com.google.android.material.navigation.NavigationView;
import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.AboutActivity;
import com.calretro.pianopia.activities.MainActivity;

public final class StartDrawerMenuListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;
    public final NavigationView navigationView;

    public StartDrawerMenuListener(MainActivity activity, NavigationView navigationView) {
        this.activity = activity;
        this.navigationView = navigationView;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        MainActivity activity = this.activity;
        NavigationView navigationView = this.navigationView;
        if (item.getItemId() == R.id.first_time) {
            DrawerLayout drawerLayout = (DrawerLayout) activity.getBinding().drawerLayout;
            drawerLayout.closeDrawer(8388611);
            // Reset the first-run flags, then show the tool dialogs again
            SharedPreferences preferences = activity.getSharedPreferences("settings", 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("first", false);
            editor.apply();
            editor.apply();
            SharedPreferences preferences2 = activity.getSharedPreferences("settings", 0);
            SharedPreferences.Editor editor2 = preferences2.edit();
            editor2.putBoolean("firstMidi", false);
            editor2.apply();
            editor2.apply();
            // The SetupTask with id 0 is the tutorial's callback; when run, it shows the tutorial
            // again with defaults, but only while PlaybackController reports playback.
            Tutorial.defaults.show(activity, activity.getComponents(), new SetupTask(activity, 0));
        }
        if (item.getItemId() == R.id.info) {
            DrawerLayout drawerLayout2 = (DrawerLayout) activity.getBinding().drawerLayout;
            drawerLayout2.closeDrawer(8388611);
            // A new dialog is built on each tap; its background and size are only set when
            // getWindow returns a window.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialogue_contact_submit_legacy_1);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_dialog_bottom);
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setLayout(-2, -2);
            }
            // The findViewById results are used without a null check, so the layout must contain
            // crowdin, contact and contact_latest_version_button.
            LinearLayout crowdin = (LinearLayout) dialog.findViewById(R.id.crowdin);
            crowdin.setOnClickListener(new CrowdinLinkListener(dialog, activity));
            LinearLayout contact = (LinearLayout) dialog.findViewById(R.id.contact);
            contact.setOnClickListener(new ReviewRequestClickListener(dialog, activity));
            LinearLayout contact_latest_version_button = (LinearLayout) dialog.findViewById(R.id.contact_latest_version_button);
            contact_latest_version_button.setOnClickListener(new SupportEmailClickListener(dialog, activity));
            // Cancelable, so a back press closes the dialog without choosing any button.
            dialog.setCancelable(true);
            dialog.show();
        }
        if (item.getItemId() == R.id.about) {
            ((DrawerLayout) activity.getBinding().drawerLayout).closeDrawer(8388611);
            Intent intent = new Intent(activity, AboutActivity.class);
            activity.startActivity(intent);
        }
        // Split settings only reopen when the keys view already has split enabled; otherwise the
        // drawer stays open and this block does nothing.
        if (item.getItemId() == R.id.split_settings && activity.getKeysView().getSplitEnabled()) {
            ((DrawerLayout) activity.getBinding().drawerLayout).closeDrawer(8388611);
            activity.getComponents().viewSplitSettings.root.setVisibility(View.VISIBLE);
            activity.getKeysView().setSplitConfigEnabled(true);
        }
        if (item.getItemId() == R.id.midi_io) {
            DrawerLayout drawerLayout3 = (DrawerLayout) activity.getBinding().drawerLayout;
            drawerLayout3.closeDrawer(8388611);
            // A MIDI_IO event is logged with no parameters added, then the message depends on the
            // static MidiConnection.isConnected flag.
            activity.getFirebaseAnalytics().logEvent("MIDI_IO", (Bundle) new BundleBuilder(2).bundle);
            String message = MidiConnection.isConnected ? activity.getString(R.string.midi_io_is_running) : activity.getString(R.string.please_connect_midi_device);
            activity.showMessage(message);
        }
        // Walks every entry of the first menu item's submenu and unchecks it, so no drawer entry
        // stays highlighted after a tap.
        int size = navigationView.getMenu().getItem(0).getSubMenu().size();
        int i = 0;
        while (i < size) {
            navigationView.getMenu().getItem(0).getSubMenu().getItem(i).setCheckable(false);
            navigationView.getMenu().getItem(0).getSubMenu().getItem(i).setChecked(false);
            i++;
        }
        return true;
    }
}
