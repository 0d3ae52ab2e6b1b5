// Stand-in for Google Mobile Ads' RewardedVideoAd (pre-20 API). It is never loaded, so show does
// nothing, no reward is ever granted and the listener is never called.
package com.google.android.gms.ads.reward;

import android.content.Context;

public class RewardedVideoAd {

    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
