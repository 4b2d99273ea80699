/*
 * Dismisses the dialog and opens an email app with a prefilled support message. The body starts
 * with blank lines for the user's text, then a separator and three lines: the SDK level, a device
 * name and the app version. The SENDTO intent with a mailto: URI limits the choice to email apps.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;


import com.calretro.pianopia.activities.MainActivity;

import java.util.Locale;

public final class SupportEmailClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;


    public SupportEmailClickListener(Dialog dialog, MainActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Context activity = this.activity;
        int defaultIndex = MainActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(dialog, "$d");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        dialog.dismiss();
        String sdkVersion = "Android SDK " + Build.VERSION.SDK_INT;
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        String model = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
        String deviceModel;
        // The check is case-sensitive. Example: manufacturer "abc" and model "abc 10" give "ABC
        // 10", while manufacturer "abc" and model "Z5" give "ABC Z5".
        if (model.contains(manufacturer)) {
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            // Here the whole model is uppercased; in the other branch only the manufacturer is.
            deviceModel = model.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(deviceModel, "this as java.lang.String).toUpperCase(locale)");
        } else {
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            String manufacturer2 = manufacturer.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(manufacturer2, "this as java.lang.String).toUpperCase(locale)");
            deviceModel = manufacturer2 + " " + model;
        }
        // If the package lookup fails, this fixed prefix is kept with no version name after it.
        String appVersion = "Pianopia v";
        try {
            appVersion = "Pianopia v" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        // Five newlines leave empty lines above the device details for the user to type into.
        sb.append("\n\n\n\n\n");
        sb.append("----------------------------------------\n");
        sb.append(sdkVersion);
        sb.append("\n");
        sb.append(deviceModel);
        sb.append("\n");
        sb.append(appVersion);
        Intent intent = new Intent("android.intent.action.SENDTO");
        // An empty mailto: URI sends the intent only to email apps; the recipient comes from the
        // EMAIL extra.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@company.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "Support for Pianopia - Android");
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        // If no email app is installed, startActivity throws ActivityNotFoundException.
        activity.startActivity(intent);
    }
}
