// Stand-in for the app server client's callback (behind lib.db.BaseDatabase): the answer to a
// promo code check.
package server.callback;

public interface PromoCodeListener {

    void onResult(int responseCode, boolean success, String code, String msg);
}
