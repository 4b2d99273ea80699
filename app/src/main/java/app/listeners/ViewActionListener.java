/*
 * One click listener for three MainActivity actions, picked by actionId. Id 0 hides the overlay, 1
 * toggles the keys range panel, and any other value sends the user to the home screen and
 * dismisses the exit dialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calretro.pianopia.activities.MainActivity;

import app.piano.PlaybackController;

public final class ViewActionListener implements View.OnClickListener {

    public final int actionId;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        switch (i) {
            case 0:
            ((RelativeLayout) activity.getComponents().viewOverlay.root).setVisibility(View.GONE);
            return;
            case 1:
            MainActivity main = this.activity;
            // The flag is flipped first, and the three views follow its new value.
            boolean keysTranslated = !main.keysTranslated;
            main.keysTranslated = keysTranslated;
            main.getComponents().viewKeysRange.first.setVisibility(main.keysTranslated ? View.VISIBLE : View.GONE);
            main.getComponents().viewKeysRange.second.setVisibility(main.keysTranslated ? View.VISIBLE : View.GONE);
            main.getComponents().keysPanel.setVisibility(main.keysTranslated ? View.VISIBLE : View.GONE);
            if (main.keysTranslated) {
                // When shown, the thumbs go to the two ends: left at 0, right at the canvas width
                // minus 3 dp in pixels, e.g. 1080 - 3 * 2.0 = 1074 at a density of 2.0.
                main.getComponents().thumbLeft.setX(0.0f);
                main.getComponents().thumbRight.setX(main.getNotesView().getCanvasWidth() - (3 * main.getResources().getDisplayMetrics().density));
            } else {
                // When hidden, the PlaybackController scroll and seek state is cleared and
                // resumeIndex is set to currentNoteIndex.
                PlaybackController.isScrolling = false;
                main.getNotesView();
                PlaybackController.seekPosition = 0;
                PlaybackController.resumeIndex = PlaybackController.currentNoteIndex;
                PlaybackController.seekOffset = 0.0f;
                PlaybackController.scrollOffset = 0.0f;
            }
            return;
            default:
            // A MAIN intent with the HOME category brings up the launcher; this activity is left
            // in the background, not finished.
            Intent homeIntent = new Intent();
            homeIntent.setAction("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            activity.startActivity(homeIntent);
            activity.getExitDialog().dismiss();
            return;
        }
    }

    public ViewActionListener(MainActivity activity, int actionId) {
        this.actionId = actionId;

        this.activity = activity;
    }
}
