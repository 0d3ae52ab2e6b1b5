// Stand-in for the app server client's callback (behind lib.db.BaseDatabase): the answer to a
// premium (licence) check.
package shared.app.premium.listener;

public interface PremiumCheckListener {

    void onCheckResult(int responseCode, boolean premium, int status);
}
