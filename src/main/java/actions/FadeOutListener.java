/*
 * Animator listener for the splash overlay fade. Once the fade ends, it detaches the overlay's
 * view from its parent; the other callbacks do nothing.
 */
package actions;

import android.animation.Animator;
import android.view.ViewGroup;

class FadeOutListener implements Animator.AnimatorListener {
    final SplashOverlay overlay;

    FadeOutListener(SplashOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The parent is checked so that an overlay that is already detached, or was never shown,
        // is left alone.
        if (overlay.overlayView != null && overlay.overlayView.getParent() != null) {
            ((ViewGroup) overlay.overlayView.getParent()).removeView(overlay.overlayView);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
