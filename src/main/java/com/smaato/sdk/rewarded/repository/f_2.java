/*
 * Immutable holder pairing an ad presenter with a required listener object and an optional
 * rewarded-ad listener.
 */
package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Objects;

class f_2<T extends AdPresenter> {

    @NonNull
    private final T adPresenter;
    @NonNull
    private final Object listener;
    @Nullable
    private final RewardedAdPresenter.Listener Scd;

    /**
     * The presenter and listener go through Objects.requireNonNull before being stored; the
     * rewarded listener is stored unchecked and may be null.
     */
    f_2(@NonNull T adPresenter, @NonNull Object listener, @Nullable RewardedAdPresenter.Listener rewardedListener) {
        Objects.requireNonNull(adPresenter);
        this.adPresenter = adPresenter;
        Objects.requireNonNull(listener);
        this.listener = listener;
        this.Scd = rewardedListener;
    }

    @NonNull
    T Pga() {
        return adPresenter;
    }
}
