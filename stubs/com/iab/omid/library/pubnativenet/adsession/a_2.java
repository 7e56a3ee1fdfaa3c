/* Stand-in for the OMID SDK's ad session: it measures one ad view. */
package com.iab.omid.library.pubnativenet.adsession;

import android.view.View;

public class a_2 {
    private final View adView;

    public a_2(View adView) {
        this.adView = adView;
    }

    /** The ad view. */
    public View c() {
        return adView;
    }
}
