/*
 * Runs Robolectric tests that start MainActivity without a Play store and feed hand-built Purchase
 * objects into the billing callbacks. They then check the "ads" preference, banner and purchase
 * panel visibility, the pending-payment dialog and the restore toast.
 */
package app.billing;

import static com.calretro.pianopia.AppTestSupport.idle;
import static com.calretro.pianopia.AppTestSupport.startMainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.calretro.pianopia.activities.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The remove-ads purchase: unpaid without a store, and what the store's answers do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class RemoveAdsTest {
    /**
     * Response code 0 is the billing library's OK.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    /** A remove_ads_id purchase as the store reports it: purchaseState 0 is bought, 4 pending. */
    private static Purchase purchase(int state, boolean acknowledged) throws Exception {
        // Purchase parses this JSON in its constructor and can throw, which is why the helper and
        // the tests declare throws Exception.
        return new Purchase("{\"productId\":\"remove_ads_id\",\"purchaseToken\":\"token\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    /**
     * This reads the same "ads" flag that the songs screen checks before adding its banner.
     */
    private static boolean paid(MainActivity activity) {
        return activity.getSharedPreferences("data", 0).getBoolean("ads", false);
    }

    @Test
    public void withoutAStoreTheAppStaysUnpaidWithAds() throws Exception {
        MainActivity activity = startMainActivity();
        // Robolectric has no store to connect to, so the client never becomes ready and nothing
        // marks the app paid.
        assertFalse(activity.billingManager.billingClient.isReady());
        assertFalse(paid(activity));
        assertEquals(View.VISIBLE, activity.banner.getVisibility());
        assertEquals(View.VISIBLE, activity.getComponents().purchasePanel.root.getVisibility());
    }

    @Test
    public void aReportedPurchaseIsAcknowledgedAndTurnsTheAdsOff() throws Exception {
        MainActivity activity = startMainActivity();
        // The store's callback is invoked directly with a bought, unacknowledged purchase, as if a
        // purchase had just completed.
        activity.billingManager.onPurchasesUpdated(OK, List.of(purchase(0, false)));
        idle();
        assertTrue(paid(activity));
        assertEquals(View.GONE, activity.banner.getVisibility());
        assertEquals(View.GONE, activity.getComponents().purchasePanel.root.getVisibility());
    }

    @Test
    public void aPendingPurchaseShowsThePendingDialog() throws Exception {
        MainActivity activity = startMainActivity();
        // State 4 is pending: a dialog opens, but the flag stays false until the payment
        // completes.
        activity.billingManager.onPurchasesUpdated(OK, List.of(purchase(4, false)));
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Payment is pending", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(paid(activity));
    }

    @Test
    public void aQueryThatFindsThePurchaseOwnedRestoresIt() throws Exception {
        MainActivity activity = startMainActivity();
        // An owned, already acknowledged purchase found by a query sets the flag and shows the
        // restore toast.
        new PurchaseRestoreCallback(activity.billingManager, false).onPurchasesResult(OK, List.of(purchase(0, true)));
        idle();
        assertTrue(paid(activity));
        assertEquals("Restored All", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.banner.getVisibility());
    }
}
