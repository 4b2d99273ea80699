package app.billing;

import playbilling.BillingResponse;
import playbilling.BillingStateListener;

public final class BillingSetupListener implements BillingStateListener {
    public final BillingManager billingManager;

    public BillingSetupListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResponse billingResult) {
        if (billingResult.responseCode == 0) {
            billingManager.queryPurchases(false);
        }
    }


    @Override
    public void onBillingServiceDisconnected() {
    }
}
