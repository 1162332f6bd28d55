// Stand-in for the mobile ad SDK's AdListener (ad service, not served): a base class whose
// callbacks do nothing; callers subclass it and override the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
