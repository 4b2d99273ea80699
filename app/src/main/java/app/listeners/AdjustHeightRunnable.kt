/*
 * Sets the notes view's height to half the usable screen height minus 24 dp. It measures the
 * display, subtracts the margin and writes the result back through the view's layout params.
 */
package app.listeners

import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import com.calretro.pianopia.activities.MainActivity

class AdjustHeightRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        val notesArea = activity.notesView
        val notesAreaParams = notesArea.layoutParams
        var height = 0
        // Below API R the deprecated display metrics give the full height in pixels. From R on,
        // the top and bottom system bar insets are taken off the window bounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            height = displayMetrics.heightPixels
        } else
            activity.windowManager.currentWindowMetrics.let { metrics ->
                val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                height = metrics.bounds.height() - insets.bottom - insets.top
            }
        // Example: a usable height of 2000 px at density 2.0 gives 1000 - 48 = 952 px.
        notesAreaParams.height =
            (height / 2 - (24 * activity.baseContext.resources.displayMetrics.density).toInt())
        notesArea.layoutParams = notesAreaParams
    }
}
