/*
 * Opens a SoundFont search page when clicked, then dismisses the dialog. The "disclaimer_sf2"
 * preference decides how it opens: through a link disclaimer or directly with a VIEW intent.
 */
package app.calralio;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ads.SettingsLauncher;

import com.calretro.pianopia.activities.MainActivity;

public final class Sf2LinkListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public Sf2LinkListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(dialog, "$d");
        // Unset counts as true, so the disclaimer shows until DisclaimerLinkListener, given useSf2
        // true, stores false because its box was checked. The flag true passed below selects that
        // "disclaimer_sf2" key.
        if (activity.getSharedPreferences("data", 0).getBoolean("disclaimer_sf2", true)) {
            SettingsLauncher.showLinkDisclaimer(activity, "https://musical-artifacts.com/artifacts?utf8=%E2%9C%93&q=drums&formats=sf2", true);
        } else {
            Intent i = new Intent("android.intent.action.VIEW");
            i.setData(Uri.parse("https://musical-artifacts.com/artifacts?utf8=%E2%9C%93&q=drums&formats=sf2"));
            activity.startActivity(i);
        }
        dialog.dismiss();
    }
}
