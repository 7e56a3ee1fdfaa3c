/*
 * Runs a rewarded unit through an AdSource. isLoaded asks the source, and showAd has the source
 * show this unit with tell as the sink, which maps each event to an AdEventListener call. The
 * public constructor uses RewardedHost, making the source its listener through the chained
 * setListener before showRewardedVideo. Subclasses supply other sources.
 */
package adunits;

import android.content.Context;

import ads.AdEventListener;
import ads.VideoAd;
import ads4.RewardedHost;

/**
 * A unit of the rewarded loops over one AdSource: this one the MAX rewarded video (ads4.RewardedHost), the subclasses
 * others. It tells the source's events on under the loop's names: onAdLoaded = clicked, onAdFailed = rewarded,
 * onAdClosed = show failed, onAdClicked = closed.
 */
public class RewardedAdDefault extends VideoAd {
    /**
     * The ? super bound lets sources written for VideoAd be passed.
     */
    private final AdSource<? super RewardedAdDefault> source;

    public RewardedAdDefault(Context context, String placementId) {
        this(context, placementId, new AdSource<>(id -> RewardedHost.getInstance().hasRewardedVideo(id),
                (unit, events) -> RewardedHost.getInstance().setListener(events)
                        .showRewardedVideo(unit.getPlacement())));
    }

    protected RewardedAdDefault(Context context, String placementId, AdSource<? super RewardedAdDefault> source) {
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
        AdEventListener listener = getEventListener();
        // Without an event listener, every event is dropped.
        if (listener == null) {
            return;
        }
        switch (event) {
            case CLICKED:
                listener.onAdLoaded(this);
                break;
            case REWARDED:
                listener.onAdFailed(this);
                break;
            case SHOW_FAILED:
                listener.onAdClosed(this);
                break;
            // Only CLOSED is left for the default branch, so a close reaches onAdClicked.
            default:
                listener.onAdClicked(this);
        }
    }
}
