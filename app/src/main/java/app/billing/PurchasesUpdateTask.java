/*
 * Brings the stored remove-ads flag in line with the list of owned in-app purchases, on the UI
 * thread. It acknowledges completed purchases that are not yet acknowledged. When a completed
 * remove-ads purchase appears while the flag is off, it turns the flag on and shows "Restored
 * All"; in the cases traced below it turns the flag off and shows "Removed All". Otherwise it ends
 * by requesting the remove-ads product details. With restore set, it first warns if any purchase
 * is pending.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;



import pricing.SkuDetailsHandler;


public final class PurchasesUpdateTask implements Runnable {
    public final boolean restore;
    public final List purchases;
    public final BillingManager manager;

    public PurchasesUpdateTask(final boolean restore, List purchases, BillingManager manager) {
        this.restore = restore;
        this.purchases = purchases;
        this.manager = manager;
    }

    @Override
    public final void run() {
        final boolean restore = this.restore;
        final List purchases = this.purchases;
        final BillingManager manager = this.manager;
        if (restore) {
            final Iterator iterator = purchases.iterator();
            // The whole list is scanned first, so several pending purchases still give a single
            // dialog.
            boolean hasPending = false;
            while (iterator.hasNext()) {
                if (((Purchase) iterator.next()).getPurchaseState() == 2) {
                    hasPending = true;
                }
            }
            if (hasPending) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
                final String string = manager.activity.getString(2131820819);
                builder.setMessage(string);
                final OkDismissListener instance = OkDismissListener.INSTANCE;
                builder.setPositiveButton("OK", instance);
                builder.show();
            }
        }
        Iterator<Purchase> iterator2 = purchases.iterator();
        // Set only for a completed remove-ads purchase seen while the flag is already on; it
        // persists across purchases, so later SKUs no longer clear the flag.
        boolean ads = false;
    Label_0206:
        while (true) {
            if (!iterator2.hasNext()) {
                // An empty list with the flag on jumps to the removal block; an empty list with
                // the flag off, or any list walked to its end, goes on to the details query.
                if (purchases.size() == 0) {
                    final Context context = manager.activity;
                    if (context.getSharedPreferences("data", 0).getBoolean("ads", false)) {
                        break Label_0206;
                    }
                }
                BillingClient billingClient = manager.billingClient;
                if (billingClient.isReady()) {
                    // Query the remove-ads product details
                    List<String> skus = BillingManager.REMOVE_ADS_SKUS;
                    ArrayList<String> skuList = new ArrayList<>(skus);
                    SkuDetailsHandler handler = new SkuDetailsHandler(manager);
                    BillingClient client = manager.billingClient;
                    // Reached only when no flag change happened, so details are requested whether
                    // the product is unowned or already stored as owned.
                    client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build(), handler::onSkuDetailsResult);
                    return;
                }
                System.out.println("Billing Client not ready");
                return;
            }
            Purchase next = iterator2.next();

            // Acknowledgement comes before the SKU checks, and its callback writes the flag as
            // true too.
            if (next.getPurchaseState() == 1 && !next.isAcknowledged()) {
                String purchaseToken = next.getPurchaseToken();
                String originalJson = next.getOriginalJson();
                manager.acknowledgePurchase(purchaseToken, originalJson);
            }
            final ArrayList list = new ArrayList();
            list.addAll(next.getSkus());
            final Iterator iterator4 = list.iterator();
            while (true) {
                if (!iterator4.hasNext()) {
                    continue Label_0206;
                }
                if (Intrinsics.areEqual((String) iterator4.next(), BillingManager.REMOVE_ADS_SKUS.get(0)) && next.getPurchaseState() == 1) {
                    Context context2 = manager.activity;
                    // Flag off: store it, show a toast and return at once, so later purchases are
                    // neither acknowledged nor checked and no details query runs.
                    if (!context2.getSharedPreferences("data", 0).getBoolean("ads", false)) {
                        System.out.println("restored");
                        Toast.makeText(manager.activity, "Restored All", 0).show();
                        Context context3 = manager.activity;
                        SharedPreferences.Editor editor = context3.getSharedPreferences("data", 0).edit();
                        editor.putBoolean("ads", true);
                        editor.apply();
                        manager.activity.refreshUi();
                        return;
                    }
                    ads = true;
                }
                // A SKU that leaves ads false (another product, or remove-ads not in state 1)
                // clears an on flag. Example: flag on and one pending remove-ads purchase, so ads
                // stays false, the inner break and the break below lead to "removed".
                if (!ads) {
                    Context context5 = manager.activity;
                    if (context5.getSharedPreferences("data", 0).getBoolean("ads", false)) {
                        break;
                    }
                }
            }
            break;
        }
        System.out.println("removed");
        final Context context4 = manager.activity;
        final SharedPreferences.Editor edit = context4.getSharedPreferences("data", 0).edit();
        edit.putBoolean("ads", false);
        edit.apply();
        Toast.makeText(manager.activity, "Removed All", 0).show();
        manager.activity.refreshUi();
    }


}
