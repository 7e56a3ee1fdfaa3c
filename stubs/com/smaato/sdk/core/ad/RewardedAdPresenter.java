/* Stand-in for the Smaato SDK's rewarded ad presenter type (com.smaato.sdk.core.ad.RewardedAdPresenter). */
package com.smaato.sdk.core.ad;

public interface RewardedAdPresenter extends AdPresenter {
    interface Listener {
    }
}
