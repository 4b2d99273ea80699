/*
 * Runs a step-by-step tutorial of ShowcaseView overlays, one step per entry in titles.
 * showFirstStep shows step 0 on views[0]. When a step's overlay has finished hiding, its listener
 * calls showSequence with the next index, or runs runnable after the last step. No step is left on
 * the stack while the next one shows, because each call returns once its overlay is built. views
 * and description need at least as many entries as titles, since every index reads all three
 * arrays.
 */
package app.calralio;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import app.geometry.PointProvider;
import app.geometry.ViewCenterPointProvider;
import app.listeners.DrawerClickListener;
import app.listeners.DrawerMenuClickListener;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

import com.calretro.pianopia.R;

public final class TutorialShowcase {
    /**
     * Shows step index, pointing at the center of views[index]. index must be valid for all three
     * arrays, or the reads below throw ArrayIndexOutOfBoundsException.
     */
    public static final void showSequence(final Activity activity, final String[] titles, final int index, final View[] views, final String[] description, final Runnable runnable) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(titles, "titles");
        Intrinsics.checkNotNullParameter(views, "views");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Using the child count as the position puts the overlay after every existing child, so it
        // draws on top of the content.
        int childCount = decorView.getChildCount();
        // The builder adds the step there and fades it in.
        final ShowcaseView showcaseStep = new ShowcaseView.Builder(activity).setParent(decorView, childCount).build();
        showcaseStep.setTarget(PointProvider.OFFSCREEN);
        showcaseStep.setTarget(new ViewCenterPointProvider(views[index]));
        showcaseStep.setStyle(R.style.ShowcaseStyle);
        // Clicks go to DrawerMenuClickListener with the step and 1. The first step uses
        // DrawerClickListener instead.
        showcaseStep.setOnClickListener(new DrawerMenuClickListener(showcaseStep, 1));
        showcaseStep.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // Move on to the next step, or finish after the last one
                if (titles.length - 1 > index) {
                    TutorialShowcase.showSequence(activity, titles, index + 1, views, description, runnable);
                } else {
                    runnable.run();
                }
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }
        });
        showcaseStep.setContentTitle(titles[index]);
        showcaseStep.setContentText(description[index]);
        showcaseStep.setButtonText(activity.getString(R.string.showcase_next));
    }

    /**
     * Builds step 0 like showSequence but with a different click listener, and it checks no
     * parameters for null. titles must not be empty, because titles[0] is read.
     */
    public static final void showFirstStep(final Activity activity, final View[] views, final String[] titles, final String[] description, final Runnable runnable) {
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = decorView.getChildCount();
        // The builder adds the step there and fades it in.
        final ShowcaseView showcaseStep = new ShowcaseView.Builder(activity).setParent(decorView, childCount).build();
        showcaseStep.setTarget(PointProvider.OFFSCREEN);
        showcaseStep.setTarget(new ViewCenterPointProvider(views[0]));
        showcaseStep.setStyle(R.style.ShowcaseStyle);
        showcaseStep.setOnClickListener(new DrawerClickListener(showcaseStep, 1));
        showcaseStep.setOnShowcaseEventListener(new OnShowcaseEventListener() {
            @Override
            public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
            }

            @Override
            public void onShowcaseViewHide(ShowcaseView showcaseView) {
            }

            @Override
            public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                // With a single title, 0 > 0 is false, so runnable runs straight after the only
                // step. Otherwise showSequence continues from index 1.
                if (titles.length - 1 > 0) {
                    TutorialShowcase.showSequence(activity, titles, 1, views, description, runnable);
                    return;
                }
                runnable.run();
            }

            @Override
            public void onShowcaseViewShow(ShowcaseView showcaseView) {
            }
        });
        showcaseStep.setContentTitle(titles[0]);
        showcaseStep.setContentText(description[0]);
        // The same "next" label appears on every step, including the last one.
        showcaseStep.setButtonText(activity.getString(R.string.showcase_next));
    }
}
