// Stand-in for Google Mobile Ads' AdListener (pre-20 API). The stand-in SDK never loads an ad,
// so none of these callbacks is ever fired by it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
