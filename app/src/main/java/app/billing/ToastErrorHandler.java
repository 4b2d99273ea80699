/*
 * Turns a failed task into a short toast that shows the exception's message on the captured
 * activity.
 */
package app.billing;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Shows the failure message in a toast when a task fails.
 */
public final class ToastErrorHandler implements OnFailureListener {
    public final Activity context;

    public ToastErrorHandler(Activity context) {
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exc) {
        Activity activity = this.context;
        // The captured activity is checked before use, so a null one throws here before any toast
        // is built.
        Intrinsics.checkNotNullParameter(activity, "$context");
        // The literal 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, exc.getMessage(), 0).show();
    }
}
