// Stand-in for AdMob's RewardItem (ad services are not rebuilt): the reward a watched video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
