/*
 * Shows a short toast on a SongsActivity and cancels the one it showed before, so new messages
 * replace old ones instead of queueing behind them.
 */
package app.listeners;

import android.widget.Toast;

import com.calretro.pianopia.activities.SongsActivity;

public final class ShowToastRunnable implements Runnable {
    public final SongsActivity activity;
    public final String message;

    public ShowToastRunnable(SongsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        SongsActivity songsActivity = this.activity;
        String text = this.message;
        Toast toast = songsActivity.toast;
        // The new toast is stored back on the activity, so the next run can cancel it here.
        if (toast != null) {
            toast.cancel();
        }
        Toast toast2 = Toast.makeText(songsActivity, text, Toast.LENGTH_SHORT);
        songsActivity.toast = toast2;
        if (toast2 != null) {
            toast2.show();
        }
    }
}
