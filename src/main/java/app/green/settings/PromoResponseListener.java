/*
 * Posts PromoSuccessRunnable to the fragment's handler whatever code the purchase registration
 * returns.
 */
package app.green.settings;

import server.callback.ResultCodeListener;

class PromoResponseListener implements ResultCodeListener {
    final PromoResultRunnable parent;

    PromoResponseListener(PromoResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int code) {
        parent.parent.fragment.handler.post(new PromoSuccessRunnable(this));
    }
}
