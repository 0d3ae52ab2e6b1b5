/*
 * Takes the promo code entered in settings, shows a progress dialog, and starts verification
 * through GreenDatabase. The result comes back later through PromoRequestCallback.
 */
package app.green.settings;

import android.content.Context;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.ui.InputResultListener;

import app.data.GreenDatabase;

class PromoCodeSubmitListener implements InputResultListener {
    private final SettingsFragment fragment;

    PromoCodeSubmitListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onInput(String input) {
        // Null or empty input returns silently without starting verification.
        if (input == null || input.length() == 0) {
            return;
        }

        // This activity context hosts the progress dialog and is also handed to the callback,
        // which uses it for the result dialogs.
        final Context context = fragment.activityContext;

        DialogUtils.showProgressDialog(context,
                null,
                context.getApplicationContext().getString(R.string.msg_verify_promocode),
                true,
                true,
                null);

        GreenDatabase.getInstance(context).verifyPromoCode(input, new PromoRequestCallback(fragment, context));
    }
}
