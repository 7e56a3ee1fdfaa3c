/* Stand-in for the Smaato SDK's ad presenter type (com.smaato.sdk.core.ad.AdPresenter). */
package com.smaato.sdk.core.ad;

public interface AdPresenter {
}
