/*
 * Completes a successful promo redemption. It sets the apple-enabled preference, has the fragment
 * update its premium preferences, and shows a confirmation dialog.
 */
package app.green.settings;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;

import app.green.prefs.AppPrefs;

class PromoSuccessRunnable implements Runnable {
    private final PromoResponseListener parent;

    PromoSuccessRunnable(PromoResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AppPrefs.setAppleEnabled(parent.parent.parent.fragment.appContext, true);
        parent.parent.parent.fragment.updatePremiumPreferences();

        // The message from the verification result is used when present. A null or empty message
        // falls back to the built-in valid-code text.
        String message = parent.parent.message;
        if (message == null || message.length() <= 0) {
            message = parent.parent.parent.context.getApplicationContext().getString(R.string.msg_promocode_valid);
        }
        DialogUtils.showOkDialog(parent.parent.parent.context,
                parent.parent.parent.context.getApplicationContext().getString(R.string.buy_no_ads_title),
                message,
                parent.parent.parent.context.getApplicationContext().getString(android.R.string.ok),
                false,
                null);
    }
}
