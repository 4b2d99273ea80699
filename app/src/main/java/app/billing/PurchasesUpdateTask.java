package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import playbilling.BillingResponse;
import playbilling.BillingResults;
import playbilling.ReportSender;
import playbilling.SkuDetailsQueryTask;
import playbilling.SkuItem;

import pricing.SkuDetailsHandler;

import billingutil.BillingLog;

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
            boolean hasPending = false;
            while (iterator.hasNext()) {
                if (((Purchase) iterator.next()).a() == 2) {
                    hasPending = true;
                }
            }
            if (hasPending) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
                final String string = manager.activity.getString(2131820819);
                final AlertController.AlertParams params = builder.P;
                params.d = string;
                final OkDismissListener instance = OkDismissListener.INSTANCE;
                params.f = "OK";
                params.g = instance;
                builder.b();
            }
        }
        Iterator<Purchase> iterator2 = purchases.iterator();
        boolean ads = false;
    Label_0206:
        while (true) {
            if (!iterator2.hasNext()) {
                if (purchases.size() == 0) {
                    final Context context = manager.activity;
                    if (context.getSharedPreferences("data", 0).getBoolean("ads", false)) {
                        break Label_0206;
                    }
                }
                BillingClient billingClient = manager.billingClient;
                if (billingClient.a()) {
                    // Query the remove-ads product details
                    List<String> skus = BillingManager.REMOVE_ADS_SKUS;
                    ArrayList<String> skuList = new ArrayList<>(skus);
                    SkuDetailsHandler handler = new SkuDetailsHandler(manager);
                    BillingClientImpl client = (BillingClientImpl) manager.billingClient;
                    BillingResponse result;
                    if (!client.a()) {
                        result = BillingResults.NOT_READY;
                    } else if (TextUtils.isEmpty("inapp")) {
                        BillingLog.log("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        result = BillingResults.EMPTY_SKU_TYPE;
                    } else {
                        ArrayList skuItems = new ArrayList<>();
                        for (String sku : skuList) {
                            if (TextUtils.isEmpty(sku)) {
                                throw new IllegalArgumentException("SKU must be set.");
                            }
                            skuItems.add(new SkuItem(sku));
                        }
                        if (client.e(new SkuDetailsQueryTask(client, "inapp", skuItems, handler), 30000L, new ReportSender(handler, 0), client.b()) != null) {
                            return;
                        }
                        result = client.d();
                    }
                    handler.onSkuDetailsResult(result, null);
                    return;
                }
                System.out.println("Billing Client not ready");
                return;
            }
            Purchase next = iterator2.next();

            if (next.a() == 1 && !next.c.optBoolean("acknowledged", true)) {
                String purchaseToken = next.b();
                String originalJson = next.a;
                manager.acknowledgePurchase(purchaseToken, originalJson);
            }
            final ArrayList list = new ArrayList();
            if (next.c.has("productIds")) {
                final JSONArray optJSONArray = next.c.optJSONArray("productIds");
                if (optJSONArray != null) {
                    int i = 0;
                    while (i < optJSONArray.length()) {
                        list.add(optJSONArray.optString(i));
                        ++i;
                    }
                }
            }
            else if (next.c.has("productId")) {
                list.add(next.c.optString("productId"));
            }
            final Iterator iterator4 = list.iterator();
            while (true) {
                if (!iterator4.hasNext()) {
                    continue Label_0206;
                }
                if (Intrinsics.areEqual((String) iterator4.next(), BillingManager.REMOVE_ADS_SKUS.get(0)) && next.a() == 1) {
                    Context context2 = manager.activity;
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
