package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import playbilling.BillingResponse;

import textutil.StringSearch;

public final class AcknowledgeCallback {

    public final String originalJson;
    public final BillingManager billingManager;

    public AcknowledgeCallback(String originalJson, BillingManager billingManager) {
        this.originalJson = originalJson;
        this.billingManager = billingManager;
    }

    public final void onAcknowledged(BillingResponse billingResult) {

        String originalJson = this.originalJson;
        BillingManager billingManager = this.billingManager;
        // An acknowledged remove-ads purchase turns the ads flag on
        if (StringSearch.contains(originalJson, BillingManager.REMOVE_ADS_SKUS.get(0), false, 2)) {
            Context context = billingManager.activity;
            SharedPreferences.Editor editor = context.getSharedPreferences("data", 0).edit();
            editor.putBoolean("ads", true);
            editor.apply();
            billingManager.activity.refreshUi();
        }
    }

}
