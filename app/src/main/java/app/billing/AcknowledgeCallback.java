/*
 * Handles the billing library's reply to an acknowledge request for one purchase, keeping that
 * purchase's JSON and the manager that sent the request; if the JSON names the remove-ads product,
 * it stores the flag and redraws the activity.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingResult;

import kotlin.text.StringsKt;

public final class AcknowledgeCallback {

    public final String originalJson;
    public final BillingManager billingManager;

    public AcknowledgeCallback(String originalJson, BillingManager billingManager) {
        this.originalJson = originalJson;
        this.billingManager = billingManager;
    }

    public final void onAcknowledged(BillingResult billingResult) {

        String originalJson = this.originalJson;
        BillingManager billingManager = this.billingManager;
        // An acknowledged remove-ads purchase turns the ads flag on
        if (StringsKt.contains(originalJson, BillingManager.REMOVE_ADS_SKUS.get(0), false)) {
            Context context = billingManager.activity;
            // Same private "data" file and "ads" key that PurchasesUpdateTask reads and resets.
            SharedPreferences.Editor editor = context.getSharedPreferences("data", 0).edit();
            editor.putBoolean("ads", true);
            editor.apply();
            billingManager.activity.refreshUi();
        }
    }

}
