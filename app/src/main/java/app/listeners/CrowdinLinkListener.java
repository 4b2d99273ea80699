/*
 * Closes the given dialog and opens a fixed web page through an ACTION_VIEW intent, started from
 * MainActivity as the context.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calretro.pianopia.activities.MainActivity;

public final class CrowdinLinkListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Context context = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        // The dialog is dismissed first, so it closes even if starting the page fails and
        // startActivity throws.
        dialog.dismiss();
        Uri parse = Uri.parse("https://translations.example/project/demo");
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // FLAG_ACTIVITY_NO_HISTORY | FLAG_ACTIVITY_MULTIPLE_TASK
        intent.addFlags(1207959552);
        // The activity is the context that starts the intent; the flags added above shape the task
        // the page opens in.
        context.startActivity(intent);
    }

    public CrowdinLinkListener(Dialog dialog, MainActivity mainActivity) {
        this.dialog = dialog;
        this.activity = mainActivity;
    }
}
