/*
 * A process-wide singleton that loads and shows one ad at a time. init stores the context, turns
 * debug logging on or off from the app's flags, and requests configuration with a ConfigCallback;
 * loadAd does nothing until that callback sets configReady. loadAd asks for an ad through
 * AdLoadCallback and arms an eight-second ResetLoadingTask. The loading and showing flags, which
 * the callback classes share, stop a request from overlapping another request or an ad on screen.
 * showIfReady and show let the app check for the stored ad and display it.
 */
package ads6;

import adformat.Ad;
import analytics.AnalyticsSdk;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.rad.d_2;

import strings.StringDecoder;

public class AdManager {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static AdManager instance = null;
    /**
     * Holds the most recently loaded ad and is replaced on each successful load; it is null until
     * the first load succeeds.
     */
    Ad ad;
    AdEventListener listener;
    private Context mContext;
    /**
     * Set by ConfigCallback; loadAd does nothing while it is false.
     */
    boolean configReady = false;
    private boolean debugMode = false;
    private String adUnitId = null;
    /**
     * Set when loadAd sends a request and cleared by a load result, the timeout, onOpened or
     * onClosed; while true, it blocks a second request.
     */
    boolean loading = false;
    boolean showing = false;
    /**
     * Tied to the main looper, so the timeout and the load that follows configuration both run on
     * the main thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new ResetLoadingTask(this);

    private AdManager() {
    }

    private boolean isDebuggable(Context context) {
        // Checks the flag bit with value 2 in the application info; the result decides whether
        // logDebug writes anything.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    final void logDebug(String tag, String msg) {
        if (this.debugMode) {
            Log.v(tag, msg);
        }

    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    private void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @TargetApi(21)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (manager == null) {
                return false;
            }

            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }

            if (!info.isAvailable()) {
                return false;
            }

            // From API 21 on, every network from getAllNetworks is scanned; below that, the
            // getAllNetworkInfo list is used. In both cases a single connected entry is enough to
            // return true.
            if (Build.VERSION.SDK_INT >= 21) {
                Network[] networks = manager.getAllNetworks();
                for (Network mNetwork : networks) {
                    NetworkInfo mNetworkInfo = manager.getNetworkInfo(mNetwork);
                    // type 17 is skipped when looking for a connected network
                    if (mNetworkInfo != null && mNetworkInfo.getType() != 17 && mNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] infos = manager.getAllNetworkInfo();
                if (infos == null) {
                    return false;
                }

                for (NetworkInfo anInfo : infos) {
                    if (anInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while querying connectivity is printed, and the method then reports no
            // network.
            e.printStackTrace();
        }

        return false;
    }

    final void logAd(String type, String source, String adId, String format, String instance, double ecpm, String placement, String scenario, String tag, String appId) {
        AnalyticsSdk.logAd(type, source, adId, format, instance, ecpm, placement, scenario, tag, appId);
    }

    /**
     * Called when a load result arrives or a show fails, so that the pending reset does not fire
     * afterwards.
     */
    final void cancelLoadTimeout() {
        try {
            this.loading = false;
            this.mHandler.removeCallbacks(this.runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private boolean isAdReady() {
        return this.ad != null && this.ad.isReady();
    }

    final void loadAd() {
        // Checks run in this order: config, unit id, in-flight load, network, ad on screen. Each
        // early return leaves loading untouched.
        if (this.configReady) {
            if (!TextUtils.isEmpty(this.adUnitId) && !TextUtils.equals(this.adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
                if (this.loading) {
                    return;
                }

                if (!isNetworkAvailable(this.mContext)) {
                    return;
                }

                if (this.showing) {
                    return;
                }

                // For example, if a request is sent at t=0 and no callback arrives by t=8s, the
                // runnable clears loading, and the next showIfReady can request again.
                this.loading = true;
                d_2.INSTANCE.Yda().load(this.adUnitId, new AdLoadCallback(this));
                // clears the loading flag if no result arrives in time
                this.mHandler.postDelayed(this.runnable, 8000L);
                this.logDebug(TAG, StringDecoder.decode(new byte[]{}, ""));
            }

        }
    }

    /**
     * Returns true when a stored ad is ready, without showing it, so the app calls show next.
     * Otherwise it starts a load, subject to loadAd's guards, and returns false.
     */
    public boolean showIfReady() {
        if (this.isAdReady()) {
            return true;
        } else {
            this.loadAd();
            return false;
        }
    }

    /**
     * Does nothing when no ready ad is stored; display events then come back through the
     * AdEventBridge attached at load time.
     */
    public void show() {
        if (this.isAdReady()) {
            this.ad.show();
        }

    }

    /**
     * If appId fails the check, the method only logs: the unit id is not stored and configReady
     * stays false, so no ad is ever loaded.
     */
    public void init(Application application, String appId, String adUnitId) {
        this.mContext = application;
        this.debugMode = this.isDebuggable(application);
        if (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            this.setAdUnitId(adUnitId);
            d_2.INSTANCE.a(appId, new ConfigCallback(this));
        } else {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }

    }

    /**
     * May be null; every call site checks for null before using it.
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
