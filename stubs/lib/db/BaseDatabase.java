// Stand-in for the app server client (the maker's licence server for promo codes, purchase
// registration and premium checks), which cannot be reached. It always refuses: every promo code
// is not valid, no device holds premium, and no purchase is ever registered. Answers come at once,
// on the caller's thread.
package lib.db;

import android.content.Context;

import server.callback.PromoCodeListener;
import server.callback.ResultCodeListener;
import shared.app.premium.listener.PremiumCheckListener;

public class BaseDatabase {
    /**
     * The server's answer for a code it does not know.
     */
    public static final int RESULT_NOT_VALID = 40000;

    public BaseDatabase(Context context, String name, String folder, String verId) {
    }

    public void verifyPromoCode(String code, PromoCodeListener listener) {
        listener.onResult(RESULT_NOT_VALID, false, code, null);
    }

    /**
     * Its caller grants premium on any answer, so a refusing server gives none.
     */
    public void registerPurchase(String deviceId, String extra1, String extra2, String product, int time, int type,
                                 ResultCodeListener listener) {
    }

    /**
     * Removes this device's premium on the server; there is none to remove.
     */
    public void register(String appId, String extra, int type, ResultCodeListener listener) {
        listener.onResult(RESULT_NOT_VALID);
    }

    public void checkPremium(String deviceId, PremiumCheckListener listener) {
        listener.onCheckResult(RESULT_NOT_VALID, false, 0);
    }
}
