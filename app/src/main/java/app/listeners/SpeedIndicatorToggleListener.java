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
        // speedControlsShown is the flag for whether the speed controls show. Each click flips it, and 0
        // (VISIBLE) or 8 (GONE) follows it.
        mainActivity.speedControlsShown = !mainActivity.speedControlsShown;
        mainActivity.getComponents().controls.speedDownButton.setVisibility(mainActivity.speedControlsShown ? 0 : 8);
        mainActivity.getComponents().controls.speedUpButton.setVisibility(mainActivity.speedControlsShown ? 0 : 8);
        mainActivity.getComponents().speedIndicator.setVisibility(mainActivity.speedControlsShown ? 0 : 8);
        // Hiding the controls resets speed to 1.0, so the label written below then reads 1.0.
        if (!mainActivity.speedControlsShown) {
            mainActivity.getNotesView().setSpeed(1.0f);
        }
        TextView textView = mainActivity.getComponents().speedIndicator;
        String string = mainActivity.getString(R.string.speed_x_text_indicator);
        // One decimal in the default locale, so 0.7 may show as "0.7" or "0,7" depending on the
        // device language.
        String format = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(mainActivity.getNotesView().getSpeed())}, 1));
        textView.setText(string.replace("%%%%", format));
    }

    public SpeedIndicatorToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
