/*
 * Runs Robolectric tests against the ad SDK's test doubles, starting MainActivity and driving its
 * ad managers directly. They check the interstitial's 55 s spacing and its reload after showing,
 * and that the "ads" preference suppresses interstitials. They also check where the banner goes,
 * its retry after a failed load, and the app-open ad shown on return to the foreground.
 * LoadError.failNextLoads is static and forces failures across the whole test run.
 */
package app.ads;

import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.start;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import adsdk.LoadError;
import app.adview.AdLoadRequest;
import com.calretro.pianopia.activities.MainActivity;
import interstitial.FullScreenAd;
import mobileads.AppOpenAd;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The interstitial, banner and app-open ads of the free app, and the remove-ads gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class AdsTest {
    /**
     * failNextLoads is static, so a failure forced in one test would otherwise leak into the next.
     */
    @After
    public void loadsSucceedAgain() {
        LoadError.failNextLoads = 0;
    }

    @Test
    public void interstitialShowsWhenASongLoadsButNotAgainWithin55Seconds() throws Exception {
        MainActivity activity = startMainActivity();
        InterstitialAdManager ads = activity.interstitialAds;
        FullScreenAd loadedAtStart = ads.interstitialAd;
        assertNotNull(loadedAtStart);
        // The first 55 s after install are ad-free; pretend they have passed.
        ads.lastShownTime = 0;
        AtomicInteger actions = new AtomicInteger();

        // A show with an ad ready runs the action once, stamps lastShownTime and starts loading a
        // replacement.
        InterstitialAdManager.show(ads, actions::incrementAndGet, 0);
        idle();
        assertEquals(1, actions.get());
        assertTrue(ads.lastShownTime > 0);
        // Shown: the next one is loaded in its place.
        FullScreenAd next = ads.interstitialAd;
        assertNotNull(next);
        assertNotSame(loadedAtStart, next);

        // As loading a song does, within 55 s of the last: no ad, the action runs at once.
        long shownAt = ads.lastShownTime;
        // Within the 55 s window neither call shows an ad: the action still runs, lastShownTime
        // stays put and the same loaded ad is kept.
        InterstitialAdManager.show(ads, null, 1);
        InterstitialAdManager.show(ads, actions::incrementAndGet, 0);
        idle();
        assertEquals(2, actions.get());
        assertEquals(shownAt, ads.lastShownTime);
        assertSame(next, ads.interstitialAd);
    }

    @Test
    public void aPaidUserGetsNoInterstitial() throws Exception {
        MainActivity activity = startMainActivity();
        // The flag is written after start, so this checks that show reads it on each call rather
        // than once at startup.
        activity.getSharedPreferences("data", 0).edit().putBoolean("ads", true).commit();
        InterstitialAdManager ads = activity.interstitialAds;
        ads.lastShownTime = 0;
        FullScreenAd loaded = ads.interstitialAd;
        AtomicInteger actions = new AtomicInteger();

        InterstitialAdManager.show(ads, actions::incrementAndGet, 0);
        idle();
        assertEquals(1, actions.get());
        // lastShownTime stays 0 and the loaded ad stays unused: a paid user's action runs without
        // an ad.
        assertEquals(0, ads.lastShownTime);
        assertSame(loaded, ads.interstitialAd);
    }

    @Test
    public void theBannerLoadsIntoTheLayoutAndAFailedLoadIsRetried30SecondsLater() throws Exception {
        MainActivity activity = startMainActivity();
        // The banner's first child is a WebView drawn with a software layer.
        WebView content = (WebView) activity.banner.getChildAt(0);
        assertSame(activity.getComponents().bannerContainer, activity.banner.getParent());
        assertEquals(View.LAYER_TYPE_SOFTWARE, content.getLayerType());

        activity.banner.removeAllViews();
        // One forced failure makes this load leave the banner empty until the retry, which comes
        // only after 30 s of looper time.
        LoadError.failNextLoads = 1;
        activity.banner.load(new AdLoadRequest(new AdLoadRequest.Builder()));
        idle();
        assertEquals(0, activity.banner.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, activity.banner.getChildCount());
    }

    @Test
    public void theAppOpenAdShowsWhenTheAppReturnsAndItsDismissFetchesTheNext() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        AppOpenAd fetched = activity.appOpenManager.appOpenAd;
        assertNotNull(fetched);

        // Pausing, stopping and starting again brings the app back to the foreground, which shows
        // the held ad; the test double dismisses it at once.
        controller.pause().stop().start();
        // Shown and dismissed: the next one is being fetched.
        assertNull(activity.appOpenManager.appOpenAd);
        idle();
        // After idling, the refetch triggered by the dismiss has delivered a new ad, distinct from
        // the first.
        assertNotNull(activity.appOpenManager.appOpenAd);
        assertNotSame(fetched, activity.appOpenManager.appOpenAd);
    }
}
