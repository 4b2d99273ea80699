/*
 * Shared stateless handler for the Accept button of the "Payment is pending" dialog raised from
 * purchase updates; a click only dismisses that dialog.
 */
package app.billing;

import android.content.DialogInterface;

import java.util.List;

public final class PendingPaymentDismissListener implements DialogInterface.OnClickListener {

    public static final PendingPaymentDismissListener INSTANCE = new PendingPaymentDismissListener();

    @Override public final void onClick(final DialogInterface dialog, final int n) {
        List<String> skus = BillingManager.REMOVE_ADS_SKUS;
        dialog.dismiss();
    }
}
