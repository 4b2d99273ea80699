/*
 * Handles a click in one of two ways, chosen by kind. With kind 0, target must be a
 * MidiFilesFragment and owner a Dialog: the MIDI-file page opens, through a disclaimer while the
 * "disclaimer_midi" preference is true or unset, otherwise directly with a VIEW intent, and the
 * dialog is then dismissed. Any other kind needs a SkuDetails target and a BillingManager owner
 * and starts a purchase flow for that SKU. The constructor arguments must match kind, or the casts
 * in onClick throw ClassCastException.
 */
package app.calralio;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ads.SettingsLauncher;
import app.billing.BillingManager;
import app.fragments.MidiFilesFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class BuyClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 for the MIDI link, any other value for the purchase.
     */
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
                // The preference defaults to true, so the disclaimer appears until false is stored
                // under "disclaimer_midi", as DisclaimerLinkListener does when its box is checked.
                if (fragment.requireContext().getSharedPreferences("data", 0).getBoolean("disclaimer_midi", true)) {
                    SettingsLauncher.showLinkDisclaimer(fragment.requireActivity(), "https://www.midiworld.com/files/A/all/", false);
                } else {
                    Intent i_midiworld = new Intent("android.intent.action.VIEW");
                    i_midiworld.setData(Uri.parse("https://www.midiworld.com/files/A/all/"));
                    fragment.startActivity(i_midiworld);
                }
                // Runs after either way of opening the link, so the dialog always closes on this
                // path.
                dialog.dismiss();
                return;
            default:
                // Here target is the product to buy and owner supplies both the client and the
                // activity for the flow.
                SkuDetails skuDetails = (SkuDetails) this.target;
                BillingManager billingManager = (BillingManager) this.owner;
                List<String> list = BillingManager.REMOVE_ADS_SKUS;
                Intrinsics.checkNotNullParameter(billingManager, "this$0");
                BillingClient billingClient = billingManager.billingClient;
                if (billingClient != null) {
                    // The library reports the outcome to BillingManager.onPurchasesUpdated.
                    billingClient.launchBillingFlow(billingManager.activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                    return;
                }
                // Reached only when billingManager.billingClient is null. In that case the click
                // throws instead of starting the purchase flow.
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
        }
    }
}
