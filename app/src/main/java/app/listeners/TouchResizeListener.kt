/*
 * Lets a drag resize the notes view, but only while its touchResizeEnabled flag is set. On a press
 * or a move, the view's height follows the finger's screen Y, clamped to limits based on the
 * button size. The new height is passed to setNotesHeight and then applied to the view's layout
 * params.
 */
package app.listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.calretro.pianopia.activities.MainActivity

class TouchResizeListener(
    val activity: MainActivity
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        val resizedNotesView = activity.notesView
        if (resizedNotesView.touchResizeEnabled) {
            if (motionEvent != null) {
                // 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE; lifting the finger leaves
                // the last height in place.
                if (motionEvent.action == 0 || motionEvent.action == 2) {
                    val layoutParams = resizedNotesView.layoutParams
                    val buttonHeight = activity.buttonSizePx
                    // Follow the finger, kept between one button height and the screen height minus two
                    layoutParams.height = motionEvent.rawY.toInt() - buttonHeight
                    if (layoutParams.height < buttonHeight) {
                        layoutParams.height = buttonHeight
                    } else {
                        val maxHeight = activity.screenHeightPx - buttonHeight * 2
                        if (layoutParams.height > maxHeight) {
                            layoutParams.height = maxHeight
                        }
                    }
                    activity.setNotesHeight(layoutParams.height)
                    resizedNotesView.layoutParams = layoutParams
                }
            }
            // While resizing is on, every event is consumed, including a null one; returning false
            // otherwise leaves touches to normal handling.
            return true
        }
        return false
    }
}
