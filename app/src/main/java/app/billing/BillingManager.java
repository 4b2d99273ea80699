/*
 * Receives purchase updates from the billing client and starts two follow-up requests. One
 * acknowledges a completed purchase, with AcknowledgeCallback storing the remove-ads flag. The
 * other queries owned in-app purchases, with PurchaseRestoreCallback handing the list to
 * PurchasesUpdateTask on the UI thread. The client field is public and unset here, so it must be
 * assigned and connected before any update arrives or either request method runs.
 */
package app.billing;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.calretro.pianopia.activities.MainActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Single-entry list: callers compare against element 0, and PurchasesUpdateTask copies it as
     * the product list for the price query.
     */
    public static final List<String> REMOVE_ADS_SKUS = CollectionsKt.listOf("remove_ads_id");
    public final MainActivity activity;
    public BillingClient billingClient;

    public BillingManager(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onPurchasesUpdated(BillingResult billingResult,
         List<Purchase> list) {
        System.out.println("update on");
        // Billing library codes: 0 is OK, 1 is user-cancelled and 7 is item-already-owned; any
        // other code is ignored.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0 && list != null) {
            System.out.println("update");
            for (final Purchase purchase : list) {
                // State 1 is purchased, and only unacknowledged ones are acknowledged, so a
                // repeated update for the same purchase does nothing; state 2 is pending and
                // raises one dialog per pending purchase.
                if (purchase.getPurchaseState() == 1) {
                    System.out.println("update 1");
                    if (purchase.isAcknowledged()) {
                        continue;
                    }
                    System.out.println("update 2");
                    final String purchaseToken = purchase.getPurchaseToken();
                    final String originalJson = purchase.getOriginalJson();
                    this.acknowledgePurchase(purchaseToken, originalJson);
                }
                else {
                    if (purchase.getPurchaseState() != 2) {
                        continue;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setMessage("Payment is pending");
                    final PendingPaymentDismissListener instance = PendingPaymentDismissListener.INSTANCE;
                    builder.setPositiveButton("Accept", instance);
                    builder.show();
                }
            }
        }
        else if (responseCode == 1) {
            final Activity activity = this.activity;
            Toast.makeText(activity, activity.getString(2131820825), 0).show();
        }
        else if (responseCode == 7) {
            // Already owned: re-read owned purchases with restore set, so pending ones get a
            // warning and the stored flag is brought in line.
            queryPurchases(true);
        }
    }

    public final void acknowledgePurchase(final String purchaseToken, final String originalJson) {
        final AcknowledgeCallback acknowledgeCallback = new AcknowledgeCallback(originalJson, this);
        this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), acknowledgeCallback::onAcknowledged);
    }

    public final void queryPurchases(final boolean restore) {
        final PurchaseRestoreCallback purchaseRestoreCallback = new PurchaseRestoreCallback(this, restore);
        this.billingClient.queryPurchasesAsync("inapp", purchaseRestoreCallback::onPurchasesResult);
    }


}
