/* Stand-in for the Roulax SDK's loaded full-screen ad (adformat.Ad): show() opens it once and closes it after a short
 * delay; the listener calls come on the main looper; click() is the user's tap on the open ad. */
package adformat;

import android.os.Handler;
import android.os.Looper;

import adunit.AdUnit;

import com.rad.c_2;

public class Ad {
    private static final long SHOW_MS = 200;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdUnit unit;
    private AdListener listener;
    private boolean used;
    private boolean open;

    public Ad(AdUnit unit) {
        this.unit = unit;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return !used;
    }

    public void show() {
        if (used) {
            main.post(() -> listener.onShowFailed(unit, new c_2("already shown")));
            return;
        }
        used = true;
        open = true;
        main.post(() -> {
            listener.onOpened(unit);
            listener.onImpression(unit);
        });
        main.postDelayed(() -> {
            open = false;
            listener.onClosed(unit);
        }, SHOW_MS);
    }

    /** The user taps the open ad. */
    public void click() {
        if (open) {
            listener.onClicked(unit);
        }
    }
}
