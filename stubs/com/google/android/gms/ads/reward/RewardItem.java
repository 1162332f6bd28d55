// Stand-in for the mobile ad SDK's RewardItem (ad service, not served): the reward a
// finished rewarded video grants, as a type name and an amount.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
