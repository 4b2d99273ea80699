package app.calralio;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ads.SettingsLauncher;
import app.billing.BillingManager;
import app.billingflow.BuyIntentCallable;
import app.billingflow.ExtraParamsBuyIntentCallable;
import app.billingflow.PurchaseParams;
import app.billingflow.PurchaseResult;
import app.billingflow.PurchaseResults;
import app.billinglog.BillingLog;
import app.fragments.MidiFilesFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click handler for two jobs, picked by kind. Kind 0 opens a MIDI download link, so target
 * must be a MidiFilesFragment and owner a Dialog. Any other kind starts a purchase, so target must
 * be a SkuDetails and owner a BillingManager. A mismatch throws ClassCastException.
 */
public final class BuyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object owner;

    public BuyClickListener(Object target, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                androidx.fragment.app.Fragment fragment = (MidiFilesFragment) this.target;
                Dialog dialog = (Dialog) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                Intrinsics.checkNotNullParameter(dialog, "$d");
                // disclaimer_midi defaults to true, so the disclaimer is shown instead of the
                // browser until it has been turned off. The dialog is dismissed on both paths.
                if (fragment.U().getSharedPreferences("data", 0).getBoolean("disclaimer_midi", true)) {
                    SettingsLauncher.showLinkDisclaimer(fragment.T(), "https://www.midiworld.com/files/A/all/", false);
                } else {
                    Intent i_midiworld = new Intent("android.intent.action.VIEW");
                    i_midiworld.setData(Uri.parse("https://www.midiworld.com/files/A/all/"));
                    fragment.startActivity(i_midiworld);
                }
                dialog.dismiss();
                return;
            default:
                SkuDetails skuDetails = (SkuDetails) this.target;
                BillingManager billingManager = (BillingManager) this.owner;
                List<String> list = BillingManager.REMOVE_ADS_SKUS;
                Intrinsics.checkNotNullParameter(billingManager, "this$0");
                ArrayList<SkuDetails> skuList = new ArrayList<>();
                skuList.add(skuDetails);
                int i2 = 0;
                // Checks run in this order: the list is not empty, there are no null entries, then
                // the cross-item rules. The first failure throws IllegalArgumentException before
                // any billing call is made.
                if (skuList.isEmpty()) {
                    throw new IllegalArgumentException("SkuDetails must be provided.");
                }
                int size = skuList.size();
                while (i2 < size) {
                    int i3 = i2 + 1;
                    if (skuList.get(i2) != null) {
                        i2 = i3;
                    } else {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
                if (skuList.size() > 1) {
                    String firstType = skuList.get(0).b();
                    int size2 = skuList.size();
                    for (int i3 = 0; i3 < size2; i3++) {
                        SkuDetails other = skuList.get(i3);
                        // Items must share the same b() value. The check is skipped when either
                        // the first or the current item is "play_pass_subs".
                        if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstType.equals(other.b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    String firstPackage = skuList.get(0).c();
                    int size3 = skuList.size();
                    for (int i4 = 0; i4 < size3; i4++) {
                        SkuDetails other = skuList.get(i4);
                        // The "play_pass_subs" exemption here is keyed on b(), not on c(). A
                        // mismatched c() is allowed whenever either item is "play_pass_subs".
                        if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstPackage.equals(other.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
                PurchaseParams params = new PurchaseParams();
                // This is the only params field that depends on the item. It decides whether
                // defaultParams below is false.
                boolean isEmpty = skuList.get(0).c().isEmpty();
                params.hasSkuPackageName = !isEmpty;
                params.accountId = null;
                params.obfuscatedProfileId = null;
                params.oldSkuPurchaseToken = null;
                params.prorationMode = 0;
                params.skuDetailsList = skuList;
                params.vrPurchaseFlow = false;
                BillingClient billingClient = billingManager.billingClient;
                if (billingClient != null) {
                    Activity activity = billingManager.activity;
                    final BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
                    // Each early exit passes one PurchaseResult to c() and returns, so no activity
                    // is started.
                    if (!clientImpl.a()) {
                        PurchaseResult notReady = PurchaseResults.NOT_READY;
                        clientImpl.c(notReady);
                        return;
                    }
                    final ArrayList items = new ArrayList();
                    items.addAll(params.skuDetailsList);
                    SkuDetails firstSku = (SkuDetails) items.get(0);
                    String skuType = firstSku.b();
                    if (skuType.equals("subs") && !clientImpl.h) {
                        BillingLog.warn("BillingClient", "Current client doesn't support subscriptions.");
                        PurchaseResult subscriptionsUnsupported = PurchaseResults.SUBSCRIPTIONS_UNSUPPORTED;
                        clientImpl.c(subscriptionsUnsupported);
                        return;
                    }
                    // With the values set above, only hasSkuPackageName can make this false. The
                    // extra-params check therefore fails only when the first item's c() is
                    // non-empty and j is false.
                    boolean defaultParams = !params.vrPurchaseFlow && params.accountId == null && params.obfuscatedProfileId == null && params.prorationMode == 0 && !params.hasSkuPackageName;
                    if ((defaultParams ? 0 : 1) != 0 && !clientImpl.j) {
                        BillingLog.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                        PurchaseResult extraParamsUnsupported = PurchaseResults.EXTRA_PARAMS_UNSUPPORTED;
                        clientImpl.c(extraParamsUnsupported);
                        return;
                    }
                    if (items.size() > 1 && !clientImpl.o) {
                        BillingLog.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                        PurchaseResult multiItemUnsupported = PurchaseResults.MULTI_ITEM_UNSUPPORTED;
                        clientImpl.c(multiItemUnsupported);
                        return;
                    }
                    // Joins the items' string forms with ", " between them, e.g. two items give
                    // "A, B" with no trailing separator.
                    String skuNames = "";
                    for (int i5 = 0; i5 < items.size(); i5++) {
                        String previous = String.valueOf(skuNames);
                        String current = String.valueOf(items.get(i5));
                        int length = previous.length();
                        int length2 = current.length();
                        StringBuilder sb = new StringBuilder(length + length2);
                        sb.append(previous);
                        sb.append(current);
                        skuNames = sb.toString();
                        if (i5 < items.size() - 1) {
                            skuNames = String.valueOf(skuNames).concat(", ");
                        }
                    }
                    int length3 = String.valueOf(skuNames).length();
                    int length4 = skuType.length();
                    // The two literals are 28 + 13 = 41 characters, so the builder is sized
                    // exactly.
                    StringBuilder sb2 = new StringBuilder(length3 + 41 + length4);
                    sb2.append("Constructing buy intent for ");
                    sb2.append(skuNames);
                    sb2.append(", item type: ");
                    sb2.append(skuType);
                    BillingLog.verbose("BillingClient", sb2.toString());
                    Callable callable;
                    // When j is false, none of the bundle extras below are sent. Only the first
                    // item and its type go to BuyIntentCallable.
                    if (clientImpl.j) {
                        boolean pendingSupported = clientImpl.k;
                        boolean pendingEnabled = clientImpl.p;
                        boolean hasOfferIdToken = false;
                        boolean hasOfferId = false;
                        boolean hasOfferType = false;
                        boolean hasDocId = false;
                        String libraryVersion = clientImpl.b;
                        Bundle bundle = new Bundle();
                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                        int prorationMode = params.prorationMode;
                        // Optional extras are added only when set. An absent key and an empty
                        // value are treated the same.
                        if (prorationMode != 0) {
                            bundle.putInt("prorationMode", prorationMode);
                        }
                        if (!TextUtils.isEmpty(params.accountId)) {
                            bundle.putString("accountId", params.accountId);
                        }
                        if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                            bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId);
                        }
                        if (params.vrPurchaseFlow) {
                            bundle.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                        }
                        if (!TextUtils.isEmpty(params.oldSkuPurchaseToken)) {
                            bundle.putString("oldSkuPurchaseToken", params.oldSkuPurchaseToken);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("oldSkuPurchaseId", null);
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("paymentsPurchaseParams", null);
                        }
                        // Requires both k and p.
                        if (pendingSupported && pendingEnabled) {
                            bundle.putBoolean("enablePendingPurchases", true);
                        }
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> offerIds = new ArrayList<>();
                        ArrayList<Integer> offerTypes = new ArrayList<>();
                        ArrayList<String> docIds = new ArrayList<>();
                        int itemCount = items.size();
                        for (int j = 0; j < itemCount; j++) {
                            SkuDetails details = (SkuDetails) items.get(j);
                            // Items with an empty skuDetailsToken are skipped here. This list can
                            // therefore be shorter than the item list and is not aligned with it
                            // by position.
                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                            }
                            String originalJson = details.a;
                            String offerIdToken = "";
                            // If the JSON fails to parse, the token stays "" and the item counts
                            // as having no token.
                            try {
                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                            } catch (JSONException ignored) {
                            }
                            String offerId = details.b.optString("offer_id");
                            int offerType = details.b.optInt("offer_type");
                            String docId = details.b.optString("serializedDocid");
                            // Each of these lists gets exactly one entry per item, empty or 0 when
                            // absent, so index i always matches item i. They are sent only if at
                            // least one item has a non-empty value.
                            offerIdTokens.add(offerIdToken);
                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                            offerIds.add(offerId);
                            hasOfferId |= !TextUtils.isEmpty(offerId);
                            offerTypes.add(Integer.valueOf(offerType));
                            hasOfferType |= offerType != 0;
                            hasDocId |= !TextUtils.isEmpty(docId);
                            docIds.add(docId);
                        }
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (hasOfferIdToken) {
                            // A token on any item makes m mandatory. Without it the flow stops
                            // with OFFER_TOKEN_UNSUPPORTED and no partial request is sent.
                            if (!clientImpl.m) {
                                PurchaseResult offerTokenUnsupported = PurchaseResults.OFFER_TOKEN_UNSUPPORTED;
                                clientImpl.c(offerTokenUnsupported);
                                return;
                            }
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        }
                        if (hasOfferId) {
                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                        }
                        if (hasOfferType) {
                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                        }
                        if (hasDocId) {
                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                        }
                        boolean hasPackageName = !TextUtils.isEmpty(firstSku.c());
                        if (hasPackageName) {
                            bundle.putString("skuPackageName", firstSku.c());
                        }
                        if (!TextUtils.isEmpty(null)) {
                            bundle.putString("accountName", null);
                        }
                        if (items.size() > 1) {
                            // The first item travels as firstSku. Only items 1..n-1 go in these
                            // lists, e.g. three items give lists of size 2.
                            ArrayList<String> additionalSkus = new ArrayList<>(items.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(items.size() - 1);
                            for (int i7 = 1; i7 < items.size(); i7++) {
                                additionalSkus.add(((SkuDetails) items.get(i7)).a());
                                additionalSkuTypes.add(((SkuDetails) items.get(i7)).b());
                            }
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                        // PROXY_PACKAGE comes from the intent that launched the activity. If that
                        // package is not installed, the version is recorded as "package not found"
                        // and the purchase goes on.
                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                            String stringExtra = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                            bundle.putString("proxyPackage", stringExtra);
                            try {
                                bundle.putString("proxyPackageVersion", clientImpl.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                            } catch (PackageManager.NameNotFoundException notFound) {
                                bundle.putString("proxyPackageVersion", "package not found");
                            }
                        }
                        // Pick the request variant from the client's capabilities
                        int requestVersion = clientImpl.n && hasPackageName ? 15 : clientImpl.k ? 9 : params.vrPurchaseFlow ? 7 : 6;
                        callable = new ExtraParamsBuyIntentCallable(clientImpl, requestVersion, firstSku, skuType, params, bundle);
                    } else {
                        callable = new BuyIntentCallable(clientImpl, firstSku, skuType);
                    }
                    // The callable gets 5000 ms, and get() waits the same 5000 ms on this thread,
                    // so a click can block for about 5 seconds.
                    Future future = clientImpl.e(callable, 5000L, null, clientImpl.c);
                    try {
                        Bundle result = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = BillingLog.getResponseCode(result, "BillingClient");
                        BillingLog.getDebugMessage(result, "BillingClient");
                        // A non-zero code is passed to c() as its own PurchaseResult and no
                        // activity is launched.
                        if (responseCode != 0) {
                            // 41 characters of text plus up to 11 for an int ("-2147483648") gives
                            // 52.
                            StringBuilder sb3 = new StringBuilder(52);
                            sb3.append("Unable to buy item, Error response code: ");
                            sb3.append(responseCode);
                            BillingLog.warn("BillingClient", sb3.toString());
                            PurchaseResult failure = new PurchaseResult();
                            failure.responseCode = responseCode;
                            clientImpl.c(failure);
                            return;
                        }
                        // The purchase UI is started only through ProxyBillingActivity, which
                        // receives the PendingIntent under BUY_INTENT.
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException e) {
                        int length5 = String.valueOf(skuNames).length();
                        StringBuilder sb4 = new StringBuilder(length5 + 68);
                        sb4.append("Time out while launching billing flow: ; for sku: ");
                        sb4.append(skuNames);
                        sb4.append("; try to reconnect");
                        BillingLog.warn("BillingClient", sb4.toString());
                        PurchaseResult timedOut = PurchaseResults.TIMED_OUT;
                        clientImpl.c(timedOut);
                        return;
                    } catch (Exception e) {
                        int length6 = String.valueOf(skuNames).length();
                        StringBuilder sb5 = new StringBuilder(length6 + 69);
                        sb5.append("Exception while launching billing flow: ; for sku: ");
                        sb5.append(skuNames);
                        sb5.append("; try to reconnect");
                        BillingLog.warn("BillingClient", sb5.toString());
                        PurchaseResult notReady = PurchaseResults.NOT_READY;
                        clientImpl.c(notReady);
                        return;
                    }
                    PurchaseResult ok = PurchaseResults.OK;
                    return;
                }
                // Reached only when billingManager.billingClient is null. In that case the click
                // throws instead of reporting a PurchaseResult.
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
        }
    }
}
