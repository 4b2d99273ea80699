// Stand-in for the runtime-permissions helper library, which is not served.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

public final class Permissions {
    /** Options of the rationale and settings dialogs, which this stand-in does not show. */
    public static final class Options {
    }

    private Permissions() {
    }

    /**
     * Calls onGranted when every permission is granted. Otherwise asks the user for the missing ones
     * through the activity, then calls onGranted if the user grants them all, else onDenied with
     * those refused.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
            PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
        } else {
            // The context is an AndroidX activity. One key for every request: a new request
            // replaces the callback of the last one.
            ActivityResultLauncher<String[]> launcher = ((ComponentActivity) context).getActivityResultRegistry().register(
                    "permissions", new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> answers) -> {
                        ArrayList<String> refused = new ArrayList<>();
                        for (String permission : denied) {
                            if (!Boolean.TRUE.equals(answers.get(permission))) {
                                refused.add(permission);
                            }
                        }
                        if (refused.isEmpty()) {
                            handler.onGranted();
                        } else {
                            handler.onDenied(context, refused);
                        }
                    });
            launcher.launch(denied.toArray(new String[0]));
        }
    }
}
