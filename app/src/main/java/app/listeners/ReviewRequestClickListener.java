/*
 * Dismisses the prompt dialog and starts an in-app review request through the Play Core
 * ReviewManager. The request is asynchronous. ReviewFlowListener receives the completed task along
 * with the manager and the activity, and ToastErrorHandler receives failures on the main thread.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.calretro.pianopia.activities.MainActivity;

import app.billing.ToastErrorHandler;
import tasks.ReviewTask;
import tasks.TaskExecutor;

import feedback.ReviewFlowListener;

public final class ReviewRequestClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;


    public ReviewRequestClickListener(Dialog dialog, MainActivity activity) {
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
        // The dialog is closed first, so it is gone whatever the review request does.
        dialog.dismiss();
        Context applicationContext = activity.getApplicationContext();
        // Falls back to the activity itself when no application context is returned.
        if (applicationContext == null) {
            applicationContext = activity;
        }
        final ReviewManager manager = ReviewManagerFactory.create(applicationContext);
        // requestReviewFlow only fetches the review info. Launching the flow is left to the
        // completion listener, which is why the manager is passed to it.
        Task<ReviewInfo> reviewTask = manager.requestReviewFlow();
        Intrinsics.checkNotNullExpressionValue(reviewTask, "manager.requestReviewFlow()");
        reviewTask.addOnCompleteListener(new ReviewFlowListener(manager, activity));
        ToastErrorHandler failureListener = new ToastErrorHandler(this.activity);
        // The main-thread executor lets the failure handler touch UI. Failures reach both this
        // listener and the completion listener.
        reviewTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
    }
}
