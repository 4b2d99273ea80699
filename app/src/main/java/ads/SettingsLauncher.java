package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.calralio.DisclaimerLinkListener;
import app.databinding.DisclaimerDialogBinding;

/** Opens pages outside the app: the app's system settings, and web links behind a disclaimer. */
public final class SettingsLauncher {
    private SettingsLauncher() {
    }

    /** The right menu's Settings item: the app's system settings. */
    public static void launch(Activity activity) {
        openAppSettings(activity);
    }

    /** The system settings of this app, e.g. to grant a permission that was denied. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** The disclaimer before a link opens; its check box stops it for MIDI or SF2 links. */
    public static void showLinkDisclaimer(Activity activity, String url, boolean sf2) {
        Dialog dialog = new Dialog(activity);
        DisclaimerDialogBinding binding = DisclaimerDialogBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.root);
        binding.openButton.setOnClickListener(new DisclaimerLinkListener(sf2, activity, binding, url, dialog));
        dialog.show();
    }
}
