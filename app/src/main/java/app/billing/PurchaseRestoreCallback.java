/*
 * Passes the owned-purchases query result to PurchasesUpdateTask, with the restore flag chosen by
 * the caller: true after an already-owned response, false after setup.
 */
package app.billing;

import java.util.List;

import com.android.billingclient.api.BillingResult;

public final class PurchaseRestoreCallback {
    public final BillingManager billingManager;
    public final boolean fromRestore;

    public PurchaseRestoreCallback(BillingManager billingManager, boolean fromRestore) {
        this.billingManager = billingManager;
        this.fromRestore = fromRestore;
    }

    public final void onPurchasesResult(BillingResult billingResult, List list) {
        BillingManager billingManager = this.billingManager;
        boolean fromRestore2 = this.fromRestore;
        // Posted to the UI thread because the task shows dialogs and toasts and redraws; the
        // result code is not checked.
        billingManager.activity.runOnUiThread(new PurchasesUpdateTask(fromRestore2, list, billingManager));
    }


}
