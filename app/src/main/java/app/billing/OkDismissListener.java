/*
 * Shared stateless OK-button handler for the pending-purchase notice shown on restore; a click
 * only dismisses the dialog.
 */
package app.billing;

import android.content.DialogInterface;

import java.util.List;

public final class OkDismissListener implements DialogInterface.OnClickListener {

    public static final OkDismissListener INSTANCE = new OkDismissListener();

    @Override public final void onClick(final DialogInterface dialog, final int n) {
        List<String> skus = BillingManager.REMOVE_ADS_SKUS;
        dialog.dismiss();
    }
}
