/*
 * Receives the result of one AppOpenAd.load started by fetchAd. A successful ad is stored in the
 * owner's appOpenAd, where isAdAvailable and showAdIfAvailable find it; a failed load leaves the
 * field unchanged.
 */
package com.appsflyer.ad.ctrl.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    final AdmobAppOpenAd owner;

    AppOpenLoadCallback(AdmobAppOpenAd owner) {
        this.owner = owner;
    }


    public void storeAd(AppOpenAd ad) {
        owner.appOpenAd = ad;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd ad) {
        storeAd(ad);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

    }

}
