// Stand-in for Google Mobile Ads' RewardItem (pre-20 rewarded video); the stand-in grants one
// only from a test's own call (RewardedVideoAd.rewardForTest).
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
