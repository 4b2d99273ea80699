/*
 * Handles the show-notes switch: it saves the choice, turns the keyboard's text note labels on or
 * off, and enables or disables the two dependent switches in the navigation menu. It then logs an
 * analytics event. Each menu-item and switch property looks its item up again on every access.
 */
package app.listeners

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import app.analytics.BundleBuilder
import com.google.android.material.navigation.NavigationView
import com.calretro.pianopia.R
import com.calretro.pianopia.activities.MainActivity

class NotesToggleListener(
    val activity: MainActivity, navView: NavigationView
) : MainActivity.SwitchListener {
    val navView : NavigationView = navView

    val octavesMenuItem
        get() = navView.menu.findItem(R.id.action_vid_latency)

    val chordsMenuItem
        get() = navView.menu.findItem(R.id.action_show_chords)

    /**
     * Null when the menu item has no action view; the !! in onToggle then throws.
     */
    val octavesSwitch
        get() = octavesMenuItem.actionView as SwitchCompat?

    val chordsSwitch
        get() = chordsMenuItem.actionView as SwitchCompat?

    override fun onToggle(isChecked: Boolean) {
        // Update shared preferences
        val sp: SharedPreferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // androidx's edit {} applies the change asynchronously by default, storing key SHOW_NOTES
        // in the private "settings" file.
        sp.edit { putBoolean("SHOW_NOTES", isChecked) }
        sp.getBoolean("SHOW_NOTES", true)

        // Update text-note view
        activity.keysView.enableTextNotes = isChecked

        // Update other switches
        octavesSwitch!!.isEnabled = isChecked
        // The octaves and chord switches follow this one: usable only while notes are shown.
        chordsSwitch!!.isEnabled = isChecked

        // Log the event
        val bundleBuilder = BundleBuilder(2)
        // The state is logged as the string "true" or "false" under the event name "ShowNotes".
        bundleBuilder.put("status_ShowNotes", isChecked.toString())
        activity.firebaseAnalytics.logEvent("ShowNotes", bundleBuilder.bundle as Bundle)
    }
}
