/*
 * Runs an interstitial unit through an AdSource. isLoaded asks the source, and showAd has the
 * source show this unit with tell as the event sink, which passes each event to the unit's
 * AdListener. The public constructor uses ads4.InterstitialManager and makes the source that
 * manager's listener before showing. Subclasses pass their own source.
 */
package adunits;

import android.content.Context;

import ads.AdListener;
import ads.ShowableAd;
import ads4.InterstitialManager;

/**
 * A unit of the interstitial loops over one AdSource: this one the MAX interstitial (ads4.InterstitialManager), the
 * subclasses others. It tells the source's events on under the loop's names (a reward is none of them):
 * onAdLoaded = clicked, onAdFailed = closed, onAdClosed = show failed.
 */
public class InterstitialAdDefault extends ShowableAd {
    /**
     * The ? super bound lets sources built for ShowableAd fit as well.
     */
    private final AdSource<? super InterstitialAdDefault> source;

    public InterstitialAdDefault(Context context, String placementId) {
        // setListener returns the manager, so setting the listener and showing form one chained
        // call.
        this(context, placementId, new AdSource<>(id -> InterstitialManager.getInstance().hasInterstitialAd(id),
                (unit, events) -> InterstitialManager.getInstance().setListener(events)
                        .showInterstitialAd(unit.getPlacement())));
    }

    protected InterstitialAdDefault(Context context, String placementId,
                                    AdSource<? super InterstitialAdDefault> source) {
        super(context, placementId);
        this.source = source;
    }

    @Override
    public boolean isLoaded() {
        return source.isLoaded(this);
    }

    @Override
    public void showAd(String placement) {
        source.show(this, placement, this::tell);
    }

    private void tell(AdSource.Event event) {
        AdListener listener = getListener();
        // With no listener set, events are dropped.
        if (listener == null) {
            return;
        }
        switch (event) {
            case CLICKED:
                listener.onAdLoaded(this);
                break;
            case CLOSED:
                listener.onAdFailed(this);
                break;
            case SHOW_FAILED:
                listener.onAdClosed(this);
                break;
            default: // a reward: no interstitial event
        }
    }
}
