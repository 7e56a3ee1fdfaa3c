/* Stand-in for the Roulax SDK's ad loader (adunit.AdLoader): load(unitId, listener) "loads" a full-screen ad after a
 * short delay and answers on the main looper. No ad server is reached. */
package adunit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import adformat.Ad;

import com.rad.c_2;

public class AdLoader {
    private static final long LOAD_MS = 100;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void load(String unitId, LoadListener listener) {
        AdUnit unit = new AdUnit(unitId);
        main.postDelayed(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onLoadFailed(unit, new c_2("no unit id"));
            } else {
                listener.onLoaded(unit, new Ad(unit));
            }
        }, LOAD_MS);
    }

    public interface LoadListener {
        void onLoaded(AdUnit unit, Ad ad);

        void onLoadFailed(AdUnit unit, c_2 error);
    }
}
