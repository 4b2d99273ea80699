/*
 * Connection listener: once setup reports code 0, it syncs owned purchases through
 * queryPurchases(false), so no pending warning appears at startup; other codes and disconnection
 * do nothing.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager billingManager;

    public BillingSetupListener(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            billingManager.queryPurchases(false);
        }
    }


    @Override
    public void onBillingServiceDisconnected() {
    }
}
