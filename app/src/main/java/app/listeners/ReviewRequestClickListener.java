package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ads.Logger;

import review.ReviewException;
import review.ReviewFlowRunnable;
import review.ReviewManager;
import review.ReviewService;

import com.calretro.pianopia.activities.MainActivity;

import tasks.CompletionSource;
import tasks.ReviewTask;
import tasks.TaskExecutor;

import feedback.ReviewFailureListener;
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
        // The dialog closes before the review flow starts, whatever the flow's outcome.
        dialog.dismiss();
        Context applicationContext = activity.getApplicationContext();
        // Falls back to the activity itself when no application context is returned.
        if (applicationContext == null) {
            applicationContext = activity;
        }
        final ReviewManager manager = new ReviewManager(new ReviewService(applicationContext));
        ReviewService service = manager.service;
        Logger logger = ReviewService.logger;
        logger.info("requestInAppReview (%s)", service.packageName);
        ReviewTask reviewTask;
        // Without a store connection the task fails at once with code -1, so the failure listener
        // below still fires.
        if (service.connection == null) {
            logger.error("Play Store app is either not installed or not the official version");
            ReviewException exception = new ReviewException(-1);
            reviewTask = new ReviewTask<>();
            reviewTask.setException(exception);
        } else {
            CompletionSource source = new CompletionSource();
            service.connection.execute(new ReviewFlowRunnable(service, source, source), source);
            reviewTask = source.task;
        }
        Intrinsics.checkNotNullExpressionValue(reviewTask, "manager.requestReviewFlow()");
        reviewTask.addOnCompleteListener(new ReviewFlowListener(manager, activity));
        ReviewFailureListener failureListener = new ReviewFailureListener(activity);
        // The failure listener runs on the main-thread executor; the completion listener is given
        // no executor.
        reviewTask.addOnFailureListener(TaskExecutor.MAIN_THREAD, failureListener);
    }
}
