/*
 * Shows or hides the speed controls on each click and keeps the speed indicator text current.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

import java.util.Arrays;


public final class SpeedIndicatorToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // Each click flips whether the speed controls show, and the three views follow it.
        mainActivity.speedControlsShown = !mainActivity.speedControlsShown;
        mainActivity.getComponents().controls.speedDownButton.setVisibility(mainActivity.speedControlsShown ? View.VISIBLE : View.GONE);
        mainActivity.getComponents().controls.speedUpButton.setVisibility(mainActivity.speedControlsShown ? View.VISIBLE : View.GONE);
        mainActivity.getComponents().speedIndicator.setVisibility(mainActivity.speedControlsShown ? View.VISIBLE : View.GONE);
        // Hiding the controls also resets the speed to 1.0, so a changed speed never stays in
        // effect once its controls are hidden.
        if (!mainActivity.speedControlsShown) {
            mainActivity.getNotesView().setSpeed(1.0f);
        }
        // The text is rewritten on both show and hide, so after hiding it already reads 1.0 the
        // next time it appears. The value is formatted with one decimal in place of the "%%%%"
        // marker.
        TextView textView = mainActivity.getComponents().speedIndicator;
        String string = mainActivity.getString(R.string.speed_x_text_indicator);
        String format = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(mainActivity.getNotesView().getSpeed())}, 1));
        textView.setText(string.replace("%%%%", format));
    }

    public SpeedIndicatorToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
