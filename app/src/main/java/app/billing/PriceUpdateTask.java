/*
 * Runnable that fills in the purchase panel from the remove-ads product details. It shows the
 * formatted price string, enables the buy button and attaches a BuyClickListener built from the
 * same details and manager.
 */
package app.billing;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.calralio.BuyClickListener;

import com.android.billingclient.api.SkuDetails;

public final class PriceUpdateTask implements Runnable {

    public final SkuDetails skuDetails;
    public final BillingManager manager;

    public PriceUpdateTask(BillingManager manager, SkuDetails skuDetails) {
        this.manager = manager;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void run() {
        BillingManager manager = this.manager;
        SkuDetails skuDetails = this.skuDetails;
        ((TextView) manager.activity.getComponents().purchasePanel.priceView).setVisibility(View.VISIBLE);
        ((TextView) manager.activity.getComponents().purchasePanel.priceView).setText(skuDetails.getPrice());
        ((ImageButton) manager.activity.getComponents().purchasePanel.buyButton).setEnabled(true);
        ((ImageButton) manager.activity.getComponents().purchasePanel.buyButton).setOnClickListener(new BuyClickListener(skuDetails, manager, 1));
    }



}
