// Stand-in for Google Mobile Ads' RewardedVideoAd (pre-20 API). It never loads, so show does
// nothing and no reward is ever granted; only a test's own call to rewardForTest tells the
// listener that an ad was watched and rewarded.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static RewardedVideoAd lastAd;

    private RewardedVideoAdListener listener;

    public RewardedVideoAd() {
    }

    /**
     * For tests only: the listener of the last ad handed a listener is told that the video was
     * watched to the end, rewarded, and closed.
     */
    public static void rewardForTest(final String type, final int amount) {
        RewardedVideoAdListener listener = lastAd != null ? lastAd.listener : null;
        if (listener == null) {
            return;
        }
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return type;
            }

            @Override
            public int getAmount() {
                return amount;
            }
        });
        listener.onRewardedVideoAdClosed();
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
        lastAd = this;
    }

    public void loadAd(String adUnitId, AdRequest request) {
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
        if (lastAd == this) {
            lastAd = null;
        }
    }
}
