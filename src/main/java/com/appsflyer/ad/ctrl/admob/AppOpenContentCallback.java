/*
 * Receives full-screen events for one shown app-open ad and updates the owning AdmobAppOpenAd.
 * Showing sets the shared isShowingAd flag and logs an analytics event. Dismissal clears the
 * stored ad and the flag and then fetches a replacement, so an ad can be ready for the next
 * foreground. Clicks are reported through the same logAd path, and impressions are only logged.
 */
package com.appsflyer.ad.ctrl.admob;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import decoder.StringDecoder;

class AppOpenContentCallback extends FullScreenContentCallback {

    final AdmobAppOpenAd owner;

    AppOpenContentCallback(AdmobAppOpenAd owner) {
        this.owner = owner;
    }

    /** Called when fullscreen content is dismissed. */
    @Override
    public void onAdDismissedFullScreenContent() {

        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        // Set the reference to null so isAdAvailable() returns false.
        owner.appOpenAd = null;
        // Cleared here so the next showAdIfAvailable call can show the replacement.
        AdmobAppOpenAd.isShowingAd = false;

        // With appOpenAd now null, isAdAvailable is false and fetchAd issues a new load unless the
        // unit id is empty.
        owner.fetchAd();
    }


    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    /** Called when fullscreen content is shown. */
    @Override
    public void onAdShowedFullScreenContent() {


        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));

        AdmobAppOpenAd app = owner;

        AdmobAppOpenAd.isShowingAd = true;
        // Reports the unit id twice, with value 0 and empty currency and network strings; the
        // remaining fields are decoded constants.
        app.logAd(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                app.AD_UNIT_ID, StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), 0,
                "", "", StringDecoder.decode(new byte[]{}, ""), app.AD_UNIT_ID);
    }

    @Override
    public void onAdImpression() {


        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));

    }

    @Override
    public void onAdClicked() {


        Log.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));

        AdmobAppOpenAd app = owner;
        // Uses the same argument layout as the show event above.
        app.logAd(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                app.AD_UNIT_ID, StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), 0,
                "", "", StringDecoder.decode(new byte[]{}, ""), app.AD_UNIT_ID);
    }


}
