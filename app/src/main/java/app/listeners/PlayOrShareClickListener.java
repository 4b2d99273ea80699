package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.components.views.keys.KeysView;

import app.analytics.BundleBuilder;

import java.util.ArrayList;

/**
 * Handles two clicks, picked by kind. Kind 0 seeks the notes view to its loop, clears the
 * pressed-key highlight, scrolls the keyboard to the keys pressed at the new position and, 50 ms
 * later, stops playback through StopSoundsTask. Any other kind logs an analytics event naming the
 * activity's targetPackage, then opens that package's Play Store page.
 */
public final class PlayOrShareClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;


    public PlayOrShareClickListener(MainActivity activity, int kind) {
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
                // The seek comes first so that the pressed keys computed below belong to the loop
                // position.
                activity.getNotesView().seekLoop();
                activity.getNotesView().clearShowPressed();
                ArrayList<KeysView.PlayedKey> pressed = activity.getNotesView().updatePressedKeys();
                // Scrolls the keyboard so the keys sounding at the new position are in view.
                activity.getKeysView().scrollToKeys(pressed);
                // StopSoundsTask sets play state 0 if the MIDI player is not stopped, turns off
                // seek mode and sets stopSounds on the notes view.
                new Handler(Looper.getMainLooper()).postDelayed(new StopSoundsTask(activity), 50);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intent intent = new Intent("android.intent.action.VIEW");
                // targetPackage is appended as it is; a null value would turn into the text "null"
                // in the URI.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.targetPackage));
                intent.setPackage("com.android.vending");
                FirebaseAnalytics analytics = activity.getFirebaseAnalytics();
                BundleBuilder builder = new BundleBuilder(2);
                builder.put("other_App", activity.targetPackage);
                // The event is logged before startActivity, so it is recorded even if opening the
                // store then throws.
                analytics.logEvent("OtherApp", (Bundle) builder.bundle);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
