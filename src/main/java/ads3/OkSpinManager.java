/*
 * Wraps the OkSpin ad SDK behind one shared object that an app configures once and then calls to
 * check, open and show interactive ads and icon placements. init(Application, appKey) must run
 * first: it starts the SDK, routes SDK events to a SpinListenerRelay built around this manager,
 * and sets the user id from AnalyticsSdk. init(Activity) stores the host activity, which showIcon
 * needs before it can attach any view. Shared state includes the current placement used by
 * showInteractive and checkInteractiveReady, the set of registered placement ids, and a per-pid
 * cache of icon views that showIcon fills and removeIcon empties.
 */
package ads3;

import analytics.AnalyticsSdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.spin.ok.gp.OkSpin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import codec.StringDecoder;

public class OkSpinManager {
    static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static OkSpinManager instance = null;
    /**
     * Set by init(Application) and read only by logDebug, so debug logging stays off until the SDK
     * is initialised.
     */
    private boolean debuggable = false;
    SpinEventListener listener = null;
    /**
     * Starts false, and while it is false loadIcon and showIcon return at once without touching
     * the SDK.
     */
    boolean iconsEnabled = false;

    private Activity mActivity = null;
    /**
     * A full-screen transparent layer holding every icon. It is created once, on the first
     * showIcon that has an activity, and is then reused even if init(Activity) later stores a
     * different activity.
     */
    private FrameLayout iconContainer = null;
    private Set<String> placementIds = new HashSet<>();
    private Map<String, SpinEventListener> callbacks = new HashMap<>();
    /**
     * Empty until setPlacement accepts a value, so showInteractive and checkInteractiveReady pass
     * an empty id to the SDK before then.
     */
    private String placement = "";

    private OkSpinManager() {}

    /**
     * Runs on init and before most SDK calls, and keeps retrying until AnalyticsSdk returns a
     * non-empty uid. After that one success it does nothing, so the SDK user id is set at most
     * once.
     */
    private void initUserId(){
        if(userIdSet)return;
        String uid =  AnalyticsSdk.getUid();
        if(!TextUtils.isEmpty(uid)){
            OkSpin.setUserId(uid);
            userIdSet = true;
        }
    }
    private boolean isDebuggable(Context context){
        // Tests bit value 2 of ApplicationInfo.flags, the Android FLAG_DEBUGGABLE bit.
        return (context.getApplicationInfo().flags & 2) != 0;
    }
    final void logDebug(String tag, String content){
        if(debuggable){
            Log.v(tag, content);
        }
    }
    /**
     * Builds the instance lazily on the first call, and every later call returns that same object.
     */
    public static OkSpinManager getInstance(){
        if(instance == null){
            instance = new OkSpinManager();
        }
        return instance;
    }

    /**
     * Returns false for any pid added through setPlacement or addPlacements, and true for every
     * other pid, including null.
     */
    final boolean isNotBlocked(String pid){
        return !placementIds.contains(pid);
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 48dp at density
        // 2.75 gives 132.0 + 0.5, which truncates to 132.
        return (int) (dpValue * scale + 0.5f);
    }

    private Activity getActivity(){
        return this.mActivity;
    }

    // Network type 17 (VPN) is not counted as a connection.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            } else {
                // Without an active network that reports itself available, the method returns
                // false before scanning any networks.
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                if (activeInfo == null) {
                    return false;
                } else if (!activeInfo.isAvailable()) {
                    return false;
                } else {
                    // On API 21 and above, every Network is scanned and the first one in the
                    // CONNECTED state counts. Older releases fall back to the deprecated
                    // getAllNetworkInfo list and accept any entry that isConnected.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Network[] networks = connectivityManager.getAllNetworks();
                        Network[] networkList = networks;
                        int networkCount = networks.length;

                        for(int i = 0; i < networkCount; ++i) {
                            Network network = networkList[i];
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                            if (networkInfo != null && networkInfo.getType() != 17 && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    } else {
                        NetworkInfo[] allInfos = connectivityManager.getAllNetworkInfo();
                        if (allInfos == null) {
                            return false;
                        }

                        NetworkInfo[] infoList = allInfos;
                        int infoCount = allInfos.length;

                        for(int j = 0; j < infoCount; ++j) {
                            NetworkInfo info = infoList[j];
                            if (info.isConnected()) {
                                return true;
                            }
                        }
                    }

                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void putCallback(String pid, SpinEventListener callback){
        // A later callback for the same pid replaces the earlier one.
        this.callbacks.put(pid, callback);
    }
    final void logAd(String rid, String pid, String bundle, String reason, String networkResult, double price, String impressionUUID, String networkCode, String countryCode, String jsonStr) {
        AnalyticsSdk.logAd(rid, pid, bundle, reason, networkResult, price, impressionUUID, networkCode, countryCode, jsonStr);
    }
    private boolean userIdSet = false;
    public void removeIcon(String pid){
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + pid);
        try {
            // Dropping the cached view means the next showIcon for this pid asks OkSpin.showIcon
            // for a fresh view.
            View v1 = this.icons.remove(pid);
            if(v1 != null && v1.getParent() != null){
                ((ViewGroup)v1.getParent()).removeView(v1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public OkSpinManager setPlacement(String placement){
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement);
        // Empty input and one reserved value are ignored, so the current placement and the id set
        // keep their previous contents.
        if(TextUtils.isEmpty(placement)) return this;
        if(TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), placement) )return this;
        this.placement = placement;
        placementIds.add(placement);
        return this;
    }
    public void addPlacements(Set<String> pids){
        if(pids != null && !pids.isEmpty()){
            this.placementIds.addAll(pids);
        }
    }
    public void init(Application app, String appKey){
        // A missing or reserved key aborts before debuggable is set or the SDK is touched.
        if(TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, StringDecoder.decode(new byte[]{}, ""))){
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        debuggable = isDebuggable(app);
        // The relay listener is registered only when the SDK is not yet initialised, so repeat
        // calls never replace it.
        if(!OkSpin.isInit()){
            OkSpin.initSDK(appKey);
            OkSpin.setListener(new SpinListenerRelay(this));
        }
        initUserId();
    }

    public boolean isIconReady(String pid){
        boolean ret = OkSpin.isIconReady(pid);
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + pid + " " + ret);
        return ret;
    }

    public boolean isInteractiveReady(String pid){
        initUserId();
        return OkSpin.isInteractiveReady(pid);
    }

    /**
     * Each SDK call has its own try block, so a failure in openInteractive still lets openGSpace
     * run for the same pid.
     */
    public void openInteractive(String pid){
        try {
            OkSpin.openInteractive(pid);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try {
            OkSpin.openGSpace(pid);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * showIcon returns early until this has stored an activity.
     */
    public void init(Activity activity){
        mActivity = activity;
    }

    SpinEventListener interactiveListener = null;
    public void setInteractiveListener(SpinEventListener listener){
        this.interactiveListener = listener;
    }
    public void setListener(SpinEventListener listener){
        this.listener = listener;
    }
    public void showInteractive(){
        try {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement + StringDecoder.decode(new byte[]{}, ""));
            OkSpin.openInteractive(placement);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public boolean checkInteractiveReady(){
        try {
            boolean ret = OkSpin.isInteractiveReady(placement);
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + placement + StringDecoder.decode(new byte[]{}, "") + ret );
            return ret;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;

    }

    public void loadIcon(String pid){
        if(!iconsEnabled) return;
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + pid );
        initUserId();
        OkSpin.loadIcon(pid);
    }
    private Map<String, View> icons = new HashMap<>();
    /**
     * The left and top values go straight to setX and setY as pixels. The width and height apply
     * only when the view is first attached.
     */
    public void showIcon(String pid, int width, int height, int left, int top){
        if(!iconsEnabled) return;
        initUserId();
        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + pid + " " + width + " " + height + " " + left + " " + top);
        try {
            if(null==getActivity()) return;
            if(iconContainer == null){
                iconContainer = new FrameLayout(getActivity());
                iconContainer.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(-1, -1);
                mActivity.addContentView(iconContainer,pl);
            }
            // Reuses the cached view for this pid. Only when no view is cached does it ask the
            // SDK, and a null result is not cached, so the next call asks again.
            View v1 = this.icons.get(pid);
            if(v1 == null){
                v1 = OkSpin.showIcon(pid);
                if(v1 != null){
                    icons.put(pid, v1);
                }
            }
            if(v1 != null){
                // A view already in a parent is only moved, which avoids adding the same view
                // twice. In this case the new width and height are ignored.
                if(v1.getParent() != null){
                    v1.setX(left);
                    v1.setY(top);
                    return;
                }

                FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(width, height);
                v1.setX(left);
                v1.setY(top);
                iconContainer.addView(v1, pl);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
