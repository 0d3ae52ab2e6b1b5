// Stand-in for Google Mobile Ads' RewardItem (pre-20 rewarded video); the stand-in never grants
// one.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
