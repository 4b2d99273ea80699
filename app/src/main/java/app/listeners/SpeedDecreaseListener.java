/*
 * Lowers the notes view's speed by 0.1 on each click, never below 0.1, and writes the new value
 * into the speed indicator text.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.notes.NotesView;

import java.util.Arrays;


public final class SpeedDecreaseListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        NotesView notesView = mainActivity.getNotesView();
        notesView.setSpeed(notesView.getSpeed() - 0.1f);
        // The floor keeps the speed positive; for example, 0.15 becomes 0.05 and is then raised
        // back to 0.1.
        if (mainActivity.getNotesView().getSpeed() < 0.1f) {
            mainActivity.getNotesView().setSpeed(0.1f);
        }
        TextView textView = mainActivity.getComponents().speedIndicator;
        String string = mainActivity.getString(R.string.speed_x_text_indicator);
        String format = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(mainActivity.getNotesView().getSpeed())}, 1));
        // The speed is formatted with one decimal in the default locale and put in place of the
        // "%%%%" marker in the indicator string.
        textView.setText(string.replace("%%%%", format));
    }

    public SpeedDecreaseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
