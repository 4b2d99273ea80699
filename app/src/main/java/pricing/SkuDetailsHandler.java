/*
 * Filters the store's product details down to the remove-ads SKUs and updates the price on the UI
 * thread.
 */
package pricing;

import app.billing.BillingManager;
import app.billing.PriceUpdateTask;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Receives the store's details of the remove-ads product and shows its price on the buy button. */
public final class SkuDetailsHandler {
    public final BillingManager manager;

    public SkuDetailsHandler(BillingManager manager) {
        this.manager = manager;
    }

    public final void onSkuDetailsResult(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Response code 0 is the billing library's OK; any error or null list is dropped without a
        // message.
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null) {
            return;
        }
        for (SkuDetails skuDetails : skuDetailsList) {
            // Every listed detail whose SKU is a remove-ads one posts its own PriceUpdateTask.
            if (BillingManager.REMOVE_ADS_SKUS.contains(skuDetails.getSku())) {
                // The billing callback's thread is not assumed, so the button is updated through
                // runOnUiThread.
                manager.activity.runOnUiThread(new PriceUpdateTask(manager, skuDetails));
            }
        }
    }
}
