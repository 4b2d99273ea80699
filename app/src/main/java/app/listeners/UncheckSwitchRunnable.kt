/*
 * Unchecks the loop switch in the navigation drawer menu; as a Runnable it can be posted to the UI
 * thread, where Android requires view changes to run.
 */
package app.listeners

import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.navigation.NavigationView
import com.calretro.pianopia.R
import com.calretro.pianopia.activities.MainActivity

class UncheckSwitchRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        ((activity.binding.navView as NavigationView)
            .menu
            .findItem(R.id.nav_loop)
            .actionView as SwitchCompat)
            .isChecked = false
    }
}
