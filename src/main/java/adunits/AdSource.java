/*
 * Couples an ad unit to where its ad comes from: a ready predicate keyed by the unit's placement
 * id, and a show action that receives this source as its callback. show stamps the unit, stores
 * the unit's event consumer and then runs the action. The callback methods turn the four events of
 * interest into Event values for that consumer.
 */
package adunits;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ads.BaseAd;
import ads4.AdStringCallback;

/**
 * Where a unit of an ad loop gets its ad: whether one is ready for the unit's id, and showing it for the unit at its
 * placement. The ad's events come back under the MAX names and go to the showing unit as one of four.
 */
public class AdSource<U extends BaseAd> implements AdStringCallback {
    public enum Event { CLICKED, REWARDED, CLOSED, SHOW_FAILED }

    private final Predicate<String> ready;
    private final BiConsumer<U, AdStringCallback> show;
    /**
     * Overwritten by every show, so events always go to the unit shown last; it is null until the
     * first show.
     */
    private Consumer<Event> events;

    public AdSource(Predicate<String> ready, BiConsumer<U, AdStringCallback> show) {
        this.ready = ready;
        this.show = show;
    }

    boolean isLoaded(U unit) {
        return ready.test(unit.getPlacementId());
    }

    /**
     * The placement is set and the impression recorded before the action runs, so actions can read
     * unit.getPlacement().
     */
    void show(U unit, String placement, Consumer<Event> events) {
        unit.setPlacement(placement);
        unit.recordImpression();
        this.events = events;
        show.accept(unit, this);
    }

    @Override
    public void onAdClicked(String placement) {
        events.accept(Event.CLICKED);
    }

    @Override
    public void onUserRewarded(String placement) {
        events.accept(Event.REWARDED);
    }

    @Override
    public void onAdClosed(String placement) {
        events.accept(Event.CLOSED);
    }

    @Override
    public void onAdFailed(String placement) {
        events.accept(Event.SHOW_FAILED);
    }

    /**
     * Load, shown and error callbacks are not turned into events.
     */
    @Override
    public void onAdLoaded(String placement) {
    }

    @Override
    public void onAdShown(String placement) {
    }

    @Override
    public void onAdError(String placement) {
    }
}
