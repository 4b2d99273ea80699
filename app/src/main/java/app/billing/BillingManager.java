package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import billingutil.BillingLog;
import billingutil.EmptyReadOnlyList;
import billingutil.ReadOnlyList;
import billingutil.ReadOnlyLists;

import collect.CollectionsThrower;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.calretro.pianopia.activities.MainActivity;

import java.util.List;

import playbilling.AcknowledgeParams;
import playbilling.AcknowledgeTask;
import playbilling.AcknowledgeTimeoutTask;
import playbilling.BillingResponse;
import playbilling.BillingResults;
import playbilling.PurchaseUpdateListener;
import playbilling.PurchasesQueryTimeoutTask;

public final class BillingManager implements PurchaseUpdateListener {
    public static final List<String> REMOVE_ADS_SKUS = CollectionsThrower.listOf("remove_ads_id");
    public final MainActivity activity;
    public BillingClient billingClient;

    public BillingManager(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onPurchasesUpdated(BillingResponse billingResult,
         List<Purchase> list) {
        System.out.println("update on");
        int responseCode = billingResult.responseCode;
        if (responseCode == 0 && list != null) {
            System.out.println("update");
            for (final Purchase purchase : list) {
                if (purchase.a() == 1) {
                    System.out.println("update 1");
                    if (purchase.c.optBoolean("acknowledged", true)) {
                        continue;
                    }
                    System.out.println("update 2");
                    final String purchaseToken = purchase.b();
                    final String originalJson = purchase.a;
                    this.acknowledgePurchase(purchaseToken, originalJson);
                }
                else {
                    if (purchase.a() != 2) {
                        continue;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    final AlertController.AlertParams params = builder.P;
                    params.d = "Payment is pending";
                    final PendingPaymentDismissListener instance = PendingPaymentDismissListener.INSTANCE;
                    params.f = "Accept";
                    params.g = instance;
                    builder.b();
                }
            }
        }
        else if (responseCode == 1) {
            final Activity activity = this.activity;
            Toast.makeText(activity, activity.getString(2131820825), 0).show();
        }
        else if (responseCode == 7) {
            queryPurchases(true);
        }
    }

    public final void acknowledgePurchase(final String purchaseToken, final String originalJson) {
        final AcknowledgeParams params = new AcknowledgeParams();
        params.purchaseToken = purchaseToken;
        final AcknowledgeCallback acknowledgeCallback = new AcknowledgeCallback(originalJson, this);
        final BillingClientImpl obj = (BillingClientImpl) this.billingClient;
        final BillingResponse result;
        if (!obj.a()) {
            result = BillingResults.NOT_READY;
        }
        else if (TextUtils.isEmpty(params.purchaseToken)) {
            BillingLog.log("BillingClient", "Please provide a valid purchase token.");
            result = BillingResults.EMPTY_PURCHASE_TOKEN;
        }
        else if (!obj.k) {
            result = BillingResults.NOT_SUPPORTED;
        }
        else {
            if (obj.e(new AcknowledgeTask(obj, params, acknowledgeCallback), 30000L, new AcknowledgeTimeoutTask(acknowledgeCallback, 0), obj.b()) != null) {
                return;
            }
            result = obj.d();
        }
        acknowledgeCallback.onAcknowledged(result);
    }

    public final void queryPurchases(final boolean restore) {
        final BillingClientImpl obj = (BillingClientImpl) this.billingClient;
        final PurchaseRestoreCallback purchaseRestoreCallback = new PurchaseRestoreCallback(this, restore);
        final BillingResponse result;
        if (!obj.a()) {
            result = BillingResults.NOT_READY;
        }
        else if (TextUtils.isEmpty("inapp")) {
            BillingLog.log("BillingClient", "Please provide a valid SKU type.");
            result = BillingResults.EMPTY_SKU_TYPE;
        }
        else if (obj.e(new com.android.billingclient.api.c_2(obj, "inapp", purchaseRestoreCallback), 30000L, new PurchasesQueryTimeoutTask(purchaseRestoreCallback, 0), obj.b()) != null) {
            return;
        }
        else {
            result = obj.d();
        }
        final ReadOnlyList<Object> sharedList = ReadOnlyLists.SHARED;
        purchaseRestoreCallback.onPurchasesResult(result, EmptyReadOnlyList.INSTANCE);
    }


}
