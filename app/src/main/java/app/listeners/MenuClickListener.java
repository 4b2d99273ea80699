/*
 * Handles two clicks, picked by kind. Kind 0 moves the loop start marker to the current progress
 * thumb position, mirroring the end marker in ClosePanelClickListener. Any other kind opens a
 * developer page in the Play Store app.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.activities.MainActivity;

public final class MenuClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;


    public MenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = this.activity;
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Passes true for the start marker, where ClosePanelClickListener passes false for
                // the end marker.
                activity.getNotesView().updateLoopMarkers(true);
                activity.getComponents().loopStartMarker.setX(activity.getProgressThumbX());
                return;
            }
            default: {
                // Only startActivity is needed, so the plain Activity type is enough here.
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                // Setting the package sends the VIEW intent straight to the Play Store app. If
                // that app is missing, startActivity throws ActivityNotFoundException.
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
                return;
            }
        }
    }
}
