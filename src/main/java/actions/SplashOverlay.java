/*
 * Shows a full-screen mask over a given root view and later fades it out. One shared instance
 * holds the current overlay view. show builds a RelativeLayout with the launcher mask as its
 * background and adds it to the root. hide animates its alpha to 0 over 500 ms, and
 * FadeOutListener removes the view from its parent when the animation ends. overlayView is
 * package-private so that FadeOutListener can reach it.
 */
package actions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class SplashOverlay {
    @SuppressLint("StaticFieldLeak")
    private static SplashOverlay instance = new SplashOverlay();
    /**
     * Only the most recent view from show is kept, so hide and FadeOutListener act on that view
     * alone.
     */
    View overlayView;

    public static SplashOverlay getInstance() {
        return instance;
    }

    public void show(Activity activity, ViewGroup root) {
        overlayView = createOverlayLayout(activity);

        // Matching LayoutParams are built for FrameLayout and RelativeLayout roots so the overlay
        // fills the parent. Other roots fall back to the RelativeLayout params already set on the
        // view in createOverlayLayout.
        if (root instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            );
            root.addView(overlayView, params);
        } else if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            root.addView(overlayView, params);
        } else {
            root.addView(overlayView);
        }
    }

    private View createOverlayLayout(Activity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layout.setLayoutParams(params);
        layout.setBackgroundResource(R.mipmap.app_launcher_mask);

        return layout;
    }

    public void hide() {
        // Nothing happens if show was never called or the view is already detached. The view only
        // leaves its parent once the fade completes.
        if (overlayView != null && overlayView.getParent() != null) {
            overlayView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new FadeOutListener(this))
                    .start();
        }
    }
}
