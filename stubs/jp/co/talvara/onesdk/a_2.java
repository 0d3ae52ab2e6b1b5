// Stand-in for the ones ad SDK's ad view (shrunk name a_2, as the app calls it). The stand-in
// manager never hands one out; its listener is never called.
package jp.co.talvara.onesdk;

import org.json.JSONObject;

public class a_2 {

    public void a(Object listener) {
    }

    /** Places the ad, e.g. {"y":"1180","height":"100"} in pixels. */
    public void a(JSONObject position) {
    }

    /** Pauses the ad. */
    public void b() {
    }
}
