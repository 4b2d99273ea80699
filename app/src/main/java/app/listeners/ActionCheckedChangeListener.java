/*
 * Forwards a switch's checked state to a MainActivity.SwitchListener, then may show a toast saying
 * the file will be played. The two flags given at construction decide whether that toast is
 * allowed at all.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.piano.PlaybackController;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

public final class ActionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity.SwitchListener action;
    public final boolean notifyOnCheck;
    public final boolean suppressToast;
    public final MainActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MainActivity.SwitchListener switchListener = this.action;
        boolean notify = this.notifyOnCheck;
        boolean suppress = this.suppressToast;
        MainActivity mainActivity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        switchListener.onToggle(isChecked);
        // The toast needs all four conditions: no playback running (the shared
        // PlaybackController.isPlaying), the switch now on, notifyOnCheck set and suppressToast
        // clear. For example, turning the switch on with notifyOnCheck true but suppressToast true
        // shows nothing, though the toggle was still forwarded above.
        if (!PlaybackController.isPlaying && isChecked && notify && !suppress) {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.file_will_be_played), 0).show();
        }
    }

    public ActionCheckedChangeListener(MainActivity.SwitchListener switchListener, boolean notifyOnCheck, boolean suppressToast, MainActivity mainActivity) {
        this.action = switchListener;
        this.notifyOnCheck = notifyOnCheck;
        this.suppressToast = suppressToast;
        this.activity = mainActivity;
    }
}
