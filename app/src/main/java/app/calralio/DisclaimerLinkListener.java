/*
 * Handles the confirm click of a link disclaimer dialog. It stores whether the disclaimer should
 * appear again, opens url with a VIEW intent and dismisses the dialog. useSf2 picks the key in the
 * "data" preferences, "disclaimer_sf2" or "disclaimer_midi", which Sf2LinkListener and
 * BuyClickListener read with a default of true to decide whether to show this disclaimer before
 * their links.
 */
package app.calralio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.DisclaimerDialogBinding;

public final class DisclaimerLinkListener implements View.OnClickListener {
    public final boolean useSf2;
    public final Activity activity;
    public final DisclaimerDialogBinding binding;
    public final String url;
    public final Dialog dialog;

    public DisclaimerLinkListener(boolean useSf2, Activity activity, DisclaimerDialogBinding binding, String url, Dialog dialog) {
        this.useSf2 = useSf2;
        this.activity = activity;
        this.binding = binding;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean useSf2 = this.useSf2;
        Activity activity = this.activity;
        DisclaimerDialogBinding binding = this.binding;
        String url = this.url;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(dialog, "$d");
        // A checked box means the disclaimer is not shown again
        if (useSf2) {
            // Stores the inverse of the box: a checked box writes false, so the next
            // getBoolean(key, true) check opens the link without the disclaimer, and an unchecked
            // box writes true and keeps it.
            Boolean showAgain = !((CheckBox) binding.checkBox).isChecked();
            SharedPreferences sharedPreferences = activity.getSharedPreferences("data", 0);
            if (showAgain != null) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after sees the new value.
                sharedPreferences.edit().putBoolean("disclaimer_sf2", showAgain).apply();
            }
            sharedPreferences.getBoolean("disclaimer_sf2", true);
        } else {
            Boolean showAgain = !((CheckBox) binding.checkBox).isChecked();
            SharedPreferences sharedPreferences = activity.getSharedPreferences("data", 0);
            if (showAgain != null) {
                sharedPreferences.edit().putBoolean("disclaimer_midi", showAgain).apply();
            }
            sharedPreferences.getBoolean("disclaimer_midi", true);
        }
        // The link opens whatever the box state, and only after the preference has been written.
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse(url));
        activity.startActivity(i);
        dialog.dismiss();
    }
}
