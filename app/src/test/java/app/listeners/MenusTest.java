/*
 * Robolectric tests for what the two navigation drawers' menus do. They check the intents the app
 * starts, the panels and dialogs it shows, the step-by-step tutorial overlays and the exit dialog
 * that the back button opens. Each test starts a fresh MainActivity in @Before. The left() and
 * right() helpers fire a menu action and then advance the main looper by 50 ms, so posted work has
 * run before the assertions read views, dialogs, toasts or the next started intent.
 */
package app.listeners;

import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;



import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.AboutActivity;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.activities.SongsActivity;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The two drawers and their menus, the tutorial, the info and exit dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class MenusTest {
    /**
     * The activity is built again for every test, so no test sees another's state.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = startMainActivity();
    }

    private void left(int id) {
        activity.binding.navView.getMenu().performIdentifierAction(id, 0);
        // Advancing the looper by 50 ms runs whatever the menu action posted, such as a dialog or
        // panel, before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void right(int id) {
        activity.binding.navViewEnd.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Robolectric removes each started intent from its queue as it is returned. Successive calls
     * therefore return successive intents, and null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Searches depth first for the first visible ShowcaseView under group. Hidden overlays are
     * skipped, and null is returned when none is visible.
     */
    private static ShowcaseView showcase(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ShowcaseView && child.getVisibility() == View.VISIBLE) {
                return (ShowcaseView) child;
            }
            if (child instanceof ViewGroup && showcase((ViewGroup) child) != null) {
                return showcase((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Looks only at group's direct children and returns the first Button, or null when there is
     * none.
     */
    private static Button button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) {
                return (Button) group.getChildAt(i);
            }
        }
        return null;
    }

    /** Lets the drawer slide in: it moves as the window draws. */
    private void slide() {
        // Advances 30 rounds of 30 ms each (900 ms of looper time) and draws the window every
        // round, because the drawer moves only as the window draws.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            com.calretro.pianopia.AppTestSupport.draw(activity);
        }
    }

    @Test
    public void eachDrawerOpens() {
        activity.getComponents().topBar.drawerButton.performClick();
        slide();
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(Gravity.START));
        // Closes the start drawer before the end one is opened, so the second check is not helped
        // by the first drawer.
        activity.binding.drawerLayout.closeDrawers();
        activity.getComponents().topBar.drawerEndButton.performClick();
        slide();
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void theTutorialShowsItsStepsOnTheFirstStartAndAgainFromTheMenu() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        String[] titles = activity.getResources().getStringArray(R.array.tutorial_piano_titles);
        ShowcaseView previous = null;
        for (String title : titles) {
            // One step a title, each a new overlay.
            ShowcaseView step = showcase(decor);
            assertNotNull(title, step);
            // Compares by identity, so every step must produce a new overlay object rather than
            // reuse the previous one.
            assertTrue(step != previous);
            previous = step;
            // The overlay's button moves on to the next step. The 2 s idle that follows gives the
            // next overlay time to appear.
            button(step).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // After the last title no overlay is visible, and the "first" flag has been stored as true
        // in the settings preferences.
        assertNull(showcase(decor));
        assertTrue(activity.getSharedPreferences("settings", 0).getBoolean("first", false));

        // The first_time menu item runs the tutorial again. Afterwards "firstMidi" reads false
        // even with true as the default, so the value has been stored as false.
        left(R.id.first_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(showcase(decor));
        assertFalse(activity.getSharedPreferences("settings", 0).getBoolean("firstMidi", true));
    }

    @Test
    public void theInfoDialogsRowsSendTheirIntents() throws InterruptedException {
        left(R.id.info);
        Dialog info = ShadowDialog.getLatestDialog();
        // The crowdin row opens a plain ACTION_VIEW intent.
        info.findViewById(R.id.crowdin).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        left(R.id.info);
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_latest_version_button).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The contact row builds an ACTION_SENDTO intent whose data is a bare "mailto:".
        assertEquals("mailto:", mail.getData().toString());

        // Without a store the review request fails, and says so.
        left(R.id.info);
        ShadowDialog.getLatestDialog().findViewById(R.id.contact).performClick();
        // The toast may only arrive after real time has passed. The loop therefore sleeps 20 ms of
        // real time and advances the looper by 100 ms each round, giving up after 50 rounds.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A failed request also dismisses the info dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensWithTheAppsNameAndTheSplitSettingsOpenWithSplitOn() {
        left(R.id.about);
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The intent that was started is handed to a real AboutActivity, whose text must begin
        // with the app's name.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.about_text)).getText().toString()
                .startsWith(screen.getString(R.string.app_name)));

        left(R.id.split_settings);
        // While split is off, the split_settings action leaves the panel gone. It shows only after
        // setSplitEnabled(true).
        assertEquals(View.GONE, activity.getComponents().viewSplitSettings.root.getVisibility());
        activity.getKeysView().setSplitEnabled(true);
        left(R.id.split_settings);
        assertEquals(View.VISIBLE, activity.getComponents().viewSplitSettings.root.getVisibility());
    }

    @Test
    public void theRightMenusItemsAct() {
        // Each item below is checked by what it opens: the songs screen, the app's system settings
        // page, the tracks panel, the presets panel, the overlay, and a dialog holding sf2_pick.
        right(R.id.show_songs);
        assertEquals(SongsActivity.class.getName(), nextStarted().getComponent().getClassName());
        right(R.id.show_special_keys);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        right(R.id.change_mode);
        assertEquals(View.VISIBLE, activity.getComponents().tracksPanel.root.getVisibility());
        right(R.id.play_pause);
        assertEquals(View.VISIBLE, activity.getComponents().presetsPanel.root.getVisibility());
        right(R.id.show_tablature);
        assertEquals(View.VISIBLE, activity.getComponents().viewOverlay.root.getVisibility());
        right(R.id.show_rhythm_panel);
        Dialog soundFont = ShadowDialog.getLatestDialog();
        assertNotNull(soundFont.findViewById(R.id.sf2_pick));
        // Opening that dialog also sets the notes view's stopAll flag.
        assertTrue(activity.getNotesView().getStopAll());
    }

    @Test
    public void backShowsTheExitDialogAndItsButtonsAct() {
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // exit_no hides the dialog. The same dialog object is used afterwards to reach its other
        // buttons.
        exit.findViewById(R.id.exit_no).performClick();
        assertFalse(exit.isShowing());

        exit.findViewById(R.id.exit_more_apps).performClick();
        // "More apps" opens the Play Store app by its package name.
        assertEquals("com.android.vending", nextStarted().getPackage());
        exit.findViewById(R.id.exit_other_app).performClick();
        // The other-app button's link ends with the activity's targetPackage.
        assertTrue(nextStarted().getData().toString().endsWith(activity.targetPackage));

        // Back opens the exit dialog again. exit_yes then sends the user to the home screen and
        // dismisses the dialog.
        activity.onBackPressed();
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(exit.isShowing());
    }
}
