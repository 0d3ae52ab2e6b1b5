/*
 * Handles the verification result on the fragment's handler. It first closes the progress dialog.
 * On success it registers a purchase for the code and sends the reply to PromoResponseListener,
 * which then posts PromoSuccessRunnable. On failure it shows an error dialog. The chain of parent
 * fields lets each later step reach the fragment, the context and the message.
 */
package app.green.settings;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.CalendarDate;

import app.data.GreenDatabase;

class PromoResultRunnable implements Runnable {
    final PromoRequestCallback parent;
    final boolean success;
    final String code;
    final String message;
    /**
     * The verification response code, read only on failure.
     */
    final int errorCode;

    PromoResultRunnable(PromoRequestCallback parent, boolean success, String code, String message, int errorCode) {
        this.parent = parent;
        this.success = success;
        this.code = code;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        DialogUtils.dismissProgressDialog();

        if (success) {
            // The product id is the code with "promo_" in front, so code ABC registers as
            // "promo_ABC", stamped with the current timestamp.
            GreenDatabase.getInstance(parent.fragment.appContext).registerPurchase(AppInit.getDeviceId(parent.fragment.appContext),
                    null, null,
                    "promo_" + code,
                    CalendarDate.currentTimestamp(),
                    3,
                    new PromoResponseListener(this));

        } else {
            // Codes 40000, 40001 and 40002 select the not-valid, already-used and promo-ended
            // messages. Any other code leaves the message as the empty string.
            String errorMessage = "";
            if (errorCode == 40000) {
                errorMessage = parent.context.getApplicationContext().getString(R.string.msg_promocode_not_valid);
            } else if (errorCode == 40001) {
                errorMessage = parent.context.getApplicationContext().getString(R.string.msg_promocode_already_used);
            } else if (errorCode == 40002) {
                errorMessage = parent.context.getApplicationContext().getString(R.string.msg_promocode_promo_end);
            }
            DialogUtils.showOkDialog(parent.context,
                    parent.context.getApplicationContext().getString(R.string.buy_no_ads_title),
                    errorMessage,
                    parent.context.getApplicationContext().getString(android.R.string.ok),
                    false,
                    null);
        }
    }
}
