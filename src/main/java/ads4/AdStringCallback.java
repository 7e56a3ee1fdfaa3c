/*
 * Adds three events with empty default bodies to AdCallback. An implementer overrides only the
 * ones it needs, and existing AdCallback code keeps compiling.
 */
package ads4;

import callbacks.AdCallback;

/** The ad hosts' callback: the game's six events and the three that only the MAX listeners give. */
public interface AdStringCallback extends AdCallback {
    default void onAdLoadFailed(String placement) {
    }

    default void onAdDisplayed(String placement) {
    }

    default void onUserRewarded(String placement) {
    }
}
