package app.calralio;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ads.KotlinIntrinsics;

import app.geometry.PointProvider;
import app.geometry.ViewCenterPointProvider;
import app.listeners.DrawerClickListener;
import app.listeners.DrawerMenuClickListener;
import app.showcase.PendingAction;
import app.showcase.ShowcaseAnimationListener;
import app.showcase.ShowcaseEventListener;
import app.showcase.ThemeConfig;

/**
 * Chains showcase steps: each hidden step shows the next, and runnable runs once after the last.
 */
public final class TutorialShowcase {
    /**
     * Shows step index. index must be valid in titles, views and description. The chain length
     * comes from titles alone, so the other arrays must be at least as long.
     */
    public static final void showSequence(final Activity activity, final String[] titles, final int index, final View[] views, final String[] description, final Runnable runnable) {
        KotlinIntrinsics.checkNotNullParameter(activity, "activity");
        KotlinIntrinsics.checkNotNullParameter(titles, "titles");
        KotlinIntrinsics.checkNotNullParameter(views, "views");
        KotlinIntrinsics.checkNotNullParameter(description, "description");
        KotlinIntrinsics.checkNotNullParameter(runnable, "runnable");
        final PendingAction showcaseViewBuilder = new PendingAction(activity, false);
        showcaseViewBuilder.setTarget(PointProvider.OFFSCREEN);
        // Added at the current child count, i.e. as the last child of the content view, so it
        // draws above the existing children.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = decorView.getChildCount();
        showcaseViewBuilder.setTarget(new ViewCenterPointProvider(views[index]));
        PendingAction.applyTheme(showcaseViewBuilder, new ThemeConfig(activity.getResources(), activity.getTheme()));
        showcaseViewBuilder.setStyle(2131886359);
        int defaultStyle = PendingAction.DEFAULT_STYLE;
        decorView.addView(showcaseViewBuilder, childCount);
        // A step already marked as shown stays in the hierarchy but is hidden instead of fading
        // in.
        if (showcaseViewBuilder.shownState.wasShown()) {
            showcaseViewBuilder.setVisibility(View.GONE);
        } else {
            boolean measured = true;
            // redraw runs only once the view has a positive measured size. Before that, the attach
            // below handles layout.
            if (showcaseViewBuilder.getMeasuredHeight() <= 0 || showcaseViewBuilder.getMeasuredWidth() <= 0) {
                measured = false;
            }
            if (measured) {
                showcaseViewBuilder.redraw();
            }
            showcaseViewBuilder.layoutHelper.attach(showcaseViewBuilder);
            showcaseViewBuilder.animator.fadeIn(showcaseViewBuilder, showcaseViewBuilder.fadeInDuration, new ShowcaseAnimationListener(showcaseViewBuilder));
        }
        showcaseViewBuilder.setOnClickListener(new DrawerMenuClickListener(showcaseViewBuilder, 1));
        showcaseViewBuilder.setOnShowcaseEventListener(new ShowcaseEventListener() {
            @Override
            public void onShowcaseTouched(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseHiding(PendingAction showcaseView) {
            }

            @Override
            public void onShowcaseHidden(PendingAction showcaseView) {
                // Move on to the next step, or finish after the last one
                if (titles.length - 1 > index) {
                    TutorialShowcase.showSequence(activity, titles, index + 1, views, description, runnable);
                } else {
                    runnable.run();
                }
            }

            @Override
            public void onShowcaseShown(PendingAction showcaseView) {
            }
        });
        showcaseViewBuilder.setContentTitle(titles[index]);
        showcaseViewBuilder.setContentText(description[index]);
        showcaseViewBuilder.setButtonText(activity.getString(2131820872));
    }

    /**
     * Same as showSequence at index 0, except for the click listener. No null checks are done
     * here, and views, titles and description each need at least one element.
     */
    public static final void showFirstStep(final Activity activity, final View[] views, final String[] titles, final String[] description, final Runnable runnable) {
        final PendingAction showcaseViewBuilder = new PendingAction(activity, false);
        showcaseViewBuilder.setTarget(PointProvider.OFFSCREEN);
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = decorView.getChildCount();
        showcaseViewBuilder.setTarget(new ViewCenterPointProvider(views[0]));
        PendingAction.applyTheme(showcaseViewBuilder, new ThemeConfig(activity.getResources(), activity.getTheme()));
        showcaseViewBuilder.setStyle(2131886359);
        int defaultStyle = PendingAction.DEFAULT_STYLE;
        decorView.addView(showcaseViewBuilder, childCount);
        if (showcaseViewBuilder.shownState.wasShown()) {
            showcaseViewBuilder.setVisibility(View.GONE);
        } else {
            boolean measured = true;
            if (showcaseViewBuilder.getMeasuredHeight() <= 0 || showcaseViewBuilder.getMeasuredWidth() <= 0) {
                measured = false;
            }
            if (measured) {
                showcaseViewBuilder.redraw();
            }
            showcaseViewBuilder.layoutHelper.attach(showcaseViewBuilder);
            showcaseViewBuilder.animator.fadeIn(showcaseViewBuilder, showcaseViewBuilder.fadeInDuration, new ShowcaseAnimationListener(showcaseViewBuilder));
        }
        showcaseViewBuilder.setOnClickListener(new DrawerClickListener(showcaseViewBuilder, 1));
        showcaseViewBuilder.setOnShowcaseEventListener(new ShowcaseEventListener() {
            @Override
            public void onShowcaseTouched(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseHiding(PendingAction showcaseView) {
            }

            @Override
            public void onShowcaseHidden(PendingAction showcaseView) {
                // With a single title, runnable runs right after the first step hides.
                if (titles.length - 1 > 0) {
                    TutorialShowcase.showSequence(activity, titles, 1, views, description, runnable);
                    return;
                }
                runnable.run();
            }

            @Override
            public void onShowcaseShown(PendingAction showcaseView) {
            }
        });
        showcaseViewBuilder.setContentTitle(titles[0]);
        showcaseViewBuilder.setContentText(description[0]);
        showcaseViewBuilder.setButtonText(activity.getString(2131820872));
    }
}
