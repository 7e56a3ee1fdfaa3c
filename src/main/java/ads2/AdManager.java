/*
 * Keeps two ordered lists of ad units, one for rewarded video and one for interstitials, built
 * from a config (a map list or a JSON array) or from a single default unit, and picks which unit
 * to show on each request. A show request walks its list front to back and shows the first unit
 * whose canShow holds. If none qualifies, it shows the first loaded unit, and if none is loaded it
 * hands the request to the matching ads4 host manager. Each unit reports its events to a shared
 * relay, which forwards them to the listener set here and can call back into this class to clear
 * loop counts when the last show pass flagged a reset. The lists start empty, so until init or a
 * load method runs, every show and has call goes to the host managers.
 */
package ads2;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 二次封装的 广告管理器
 */
public class AdManager {

    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance the
     * shown code makes.
     */
    private static AdManager instance;

    /**
     * Tag used by every Log.v call below.
     */
    private final String TAG = codec.StringDecoder.decode(new byte[]{}, "");

    /**
     * Rewarded units in priority order: showRewardedVideo tries them front to back, so config
     * order is preference order. init and the load methods replace the contents as a whole.
     */
    private List<ads.VideoAd> rewardedAds = null;
    private ads.AdEventListener rewardedListener;
    /**
     * Set by the last showRewardedVideo pass when it asked for a reset; resetRewardedLoops does
     * nothing while this is false.
     */
    private boolean rewardedLoopPending = false;
    /**
     * One relay shared by every rewarded unit, created once so that units built by any later load
     * report to the same listener slot.
     */
    private final ads.AdEventListener rewardedRelay;

    /**
     * Interstitial units in priority order, tried front to back by showInterstitialAd.
     */
    private List<ads.ShowableAd> interstitialAds = null;
    private ads.AdListener interstitialListener;
    /**
     * Interstitial counterpart of rewardedLoopPending, read by resetInterstitialLoops.
     */
    private boolean interstitialLoopPending = false;
    /**
     * Shared by every interstitial unit, as rewardedRelay is for rewarded ones.
     */
    private final ads.AdListener interstitialRelay;

    /**
     * Returns the debug-mode flag from AppHelper; when it is true, each load method calls
     * resetCounts on every unit after building its list.
     */
    private boolean isSdkReady() {
        return ads4.AppHelper.isDebugMode();
    }

    /**
     * Both lists start empty, so show and has calls go to the host managers until init or a load
     * runs.
     */
    private AdManager() {
        rewardedAds = new ArrayList<ads.VideoAd>();
        rewardedRelay = new RewardedRelay(this);

        interstitialAds = new ArrayList<ads.ShowableAd>();
        interstitialRelay = new InterstitialRelay(this);
    }

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * 设置激励视频监听器
     *
     * @param listener 激励视频监听器
     */
    public void setRewardedListener(ads.AdEventListener listener) {
        // RewardedRelay reads this on every event, so a new listener takes effect for the next
        // event without rebuilding units; with null, the relay forwards nothing.
        this.rewardedListener = listener;
    }

    public ads.AdEventListener getRewardedListener() {
        return rewardedListener;
    }

    /**
     * 设置插屏监听器
     *
     * @param listener 插屏视频监听器
     */
    public void setInterstitialListener(ads.AdListener listener) {
        // Read by InterstitialRelay per event; null means events are not forwarded.
        this.interstitialListener = listener;
    }

    public ads.AdListener getInterstitialListener() {
        return interstitialListener;
    }

    /**
     * Replaces each list with a single default unit with no show limit or loop count set, so later
     * show calls take the size == 1 path.
     */
    public void init() {

        //激励
        rewardedAds.clear();
        ads.VideoAd rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), codec.StringDecoder.decode(new byte[]{}, ""));
        // The relay is attached before the unit joins the list, so its events reach whatever
        // listener is current.
        rewordedAdDefault.setEventListener(rewardedRelay);
        rewardedAds.add(rewordedAdDefault);

        //插屏
        interstitialAds.clear();
        ads.ShowableAd interstitialAdDefault = new adunits.InterstitialAdDefault(ads4.AppHelper.getContext(), codec.StringDecoder.decode(new byte[]{}, ""));
        interstitialAdDefault.setListener(interstitialRelay);
        interstitialAds.add(interstitialAdDefault);
    }

    //----------------- 激励 -----------------------------------------------------------------------

    /**
     * 根据配置，循环展示
     */
    public void showRewardedVideo(String placementId) {

        // An empty list means nothing is configured, so the whole request goes to RewardedHost.
        if (rewardedAds != null && rewardedAds.size() > 0) {

            boolean shown = false;
            boolean reset = false;

            int size = rewardedAds.size();
            //只有一个配置，进行逻辑优化
            if(size == 1){

                // With a single unit, reset is set unconditionally, so loop counts are cleared
                // after every show. This path checks only isLoaded, not canShow, so show limits
                // are not consulted.
                reset = true;

                // lastX is always 0 here because size is 1.
                int lastX = size - 1;

                ads.VideoAd rewardedAd = rewardedAds.get(lastX);
                if (rewardedAd.isLoaded()) {
                    rewardedAd.showAd(placementId);
                    shown = true;
                }

            }else{

                // Priority walk: the first unit with canShow is shown and the loop ends. A unit
                // that cannot show and is not limited flags a reset, and a limited unit flags one
                // only when it is last. Example with A limited, B not loaded and C showable: A
                // flags nothing, B flags reset, C is shown, then every loop count is cleared.
                for (int i = 0; i < size; i++) {

                    ads.VideoAd rewardedAd = rewardedAds.get(i);
                    if (rewardedAd.canShow()) {
                        // The last unit is one show away from its limit, so counts are cleared
                        // after this show and the next pass can start from the front again.
                        if (rewardedAd.isNearLimit() && i == size - 1) {
                            //最后一个，且展示次数已达上限-1，则需要reset
                            reset = true;
                        }
                        rewardedAd.showAd(placementId);
                        shown = true;
                        break;
                    } else {
                        if (!rewardedAd.isLimited()) {
                            //未达到上限，但不可显示，即未加载，则需要reset
                            reset = true;
                        } else if (i == size - 1) {
                            //最后一个，且已达上限，则需要reset
                            reset = true;
                        }
                    }
                }
            }

            // The priority pass showed nothing, so loaded units are tried regardless of limits,
            // then the host.
            if (!shown) {
                //按配置没有展示，则展示第一个已加载的，否则走兜底
                showFirstLoadedRewarded(placementId);
            }

            // Recomputed on every pass, so a reset pending from an earlier pass does not carry
            // over once this pass needs none.
            rewardedLoopPending = false;

            // Clears every unit's loop count now and marks the reset pending, so a later relay
            // event can clear them again through resetRewardedLoops.
            if (reset) {
                rewardedLoopPending = true;
                for (int i = 0; i < rewardedAds.size(); i++) {

                    rewardedAds.get(i).resetLoopCount();
                }
            }

        } else {
            // No configured units: the host manager decides whether anything shows.
            ads4.RewardedHost.getInstance().showRewardedVideo(placementId);
        }
    }

    /**
     * Package-private; RewardedRelay calls it after a click. It repeats the reset only when the
     * last show pass flagged one, and otherwise does nothing.
     */
    final void resetRewardedLoops() {

        if(rewardedLoopPending){
            if (rewardedAds != null && rewardedAds.size() > 0) {
                for (int i = 0; i < rewardedAds.size(); i++) {
                    rewardedAds.get(i).resetLoopCount();
                }
            }
        }
    }

    /**
     * Ignores canShow and show limits; only isLoaded and list order decide which unit is shown.
     */
    private void showFirstLoadedRewarded(String placementId) {
        boolean shown = false;
        if (rewardedAds != null && rewardedAds.size() > 0) {
            for (int i = 0; i < rewardedAds.size(); i++) {
                ads.VideoAd rewardedAd = rewardedAds.get(i);
                if (rewardedAd.isLoaded()) {
                    rewardedAd.showAd(placementId);
                    shown = true;
                    break;
                }
            }
        }
        if (!shown) {
            // Last resort when no unit in the list is loaded.
            ads4.RewardedHost.getInstance().showRewardedVideo(placementId);
        }
    }

    /**
     * 根据配置, 是否有可展示的
     *
     * @return true/false
     */
    public boolean hasRewardedVideo(String placementId) {

        // Because of the || yes test, once a loaded unit is seen the flag stays true, so the
        // result is true if any unit is loaded, limited or not. Example: not loaded, loaded, not
        // loaded gives false, true, true and returns true.
        boolean yes = false;

        if (rewardedAds != null && rewardedAds.size() > 0) {
            for (int i = 0; i < rewardedAds.size(); i++) {
                if (rewardedAds.get(i).isLoaded() || yes) {
                    yes = true;
                } else {
                    yes = false;
                }
            }
        } else {
            // An empty list defers to the host manager, matching the fallback used in
            // showRewardedVideo.
            yes = ads4.RewardedHost.getInstance().hasRewardedVideo(placementId);
        }
        return yes;
    }

    /**
     * @param maps 如果是null，则按默认走
     */
    public void loadRewardedMaps(List<Map<String, Object>> maps) {

        // The outer try below rebuilds a single default unit on any exception that escapes the
        // per-entry handling, so the list is not left partly built.
        Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, ""));

        try {
            // A null or empty list gives one default unit with no limit or loop count.
            if (maps != null && maps.size() > 0) {

                // The previous units are discarded along with their counters before the rebuild.
                rewardedAds.clear();

                for (int i = 0; i < maps.size(); i++) {
                    Map<String, Object> map = maps.get(i);
                    String adId = codec.StringDecoder.decode(new byte[]{},"");
                    // Both stay -1 when the key is absent or its value is not numeric, and -1 is
                    // passed unchanged to setShowLimit and setLoopCount.
                    int max = -1;
                    int loop = -1;
                    try {
                        // A non-String id or a null entry throws here, and the inner catch
                        // swallows it. In that case adId keeps its initial value and max and loop
                        // stay -1.
                        adId = (String) map.get(codec.StringDecoder.decode(new byte[]{}, ""));
                        Object maxObj = map.get(codec.StringDecoder.decode(new byte[]{}, ""));
                        if (maxObj != null) {
                            String maxText = maxObj.toString();
                            try {
                                // Parsing through double accepts both "3" and 3.0, giving 3. The
                                // cast truncates toward zero, so 2.9 gives 2, and values beyond
                                // int range clamp to Integer.MAX_VALUE.
                                max = (int) Double.parseDouble(maxText);
                            } catch (Exception e) {
                                //不是数字，按-1处理
                                max = -1;
                            }
                        }

                        Object loopObj = map.get(codec.StringDecoder.decode(new byte[]{}, ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loop = (int) Double.parseDouble(loopText);
                            } catch (Exception e) {
                                //不是数字，按-1处理
                                loop = -1;
                            }
                        }

                        Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, "") + adId + codec.StringDecoder.decode(new byte[]{}, "") + max + codec.StringDecoder.decode(new byte[]{}, "") + loop);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The id is compared with two known values to pick the unit class.
                    // TextUtils.equals tolerates null, so a null id falls through to the last
                    // branch.
                    if (TextUtils.equals(adId, codec.StringDecoder.decode(new byte[]{}, ""))) {
                        adunits.RewardedAdDefault rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), adId);
                        rewordedAdDefault.setShowLimit(max);
                        rewordedAdDefault.setLoopCount(loop);
                        rewordedAdDefault.setEventListener(rewardedRelay);

                        rewardedAds.add(rewordedAdDefault);
                    } else if (TextUtils.equals(adId, codec.StringDecoder.decode(new byte[]{}, ""))) {
                        adunits.RewardedAdAlt rewordedAdAlt = new adunits.RewardedAdAlt(ads4.AppHelper.getContext(), adId);
                        rewordedAdAlt.setShowLimit(max);
                        rewordedAdAlt.setLoopCount(loop);
                        rewordedAdAlt.setEventListener(rewardedRelay);

                        rewardedAds.add(rewordedAdAlt);
                    } else {
                        // An id matching neither value still becomes a default-type unit with that
                        // id, so a completed pass adds one unit per entry, in entry order.
                        adunits.RewardedAdDefault rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), adId);
                        rewordedAdDefault.setShowLimit(max);
                        rewordedAdDefault.setLoopCount(loop);
                        rewordedAdDefault.setEventListener(rewardedRelay);

                        rewardedAds.add(rewordedAdDefault);
                    }
                }
            } else {
                rewardedAds.clear();
                ads.VideoAd rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), codec.StringDecoder.decode(new byte[]{}, ""));
                rewordedAdDefault.setEventListener(rewardedRelay);
                rewardedAds.add(rewordedAdDefault);
            }
        } catch (Exception e) {
            // Same single default unit as the empty-config branch.
            rewardedAds.clear();
            ads.VideoAd rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), codec.StringDecoder.decode(new byte[]{}, ""));
            rewordedAdDefault.setEventListener(rewardedRelay);
            rewardedAds.add(rewordedAdDefault);
        }

        // In debug mode every freshly built unit also has its counters cleared through
        // resetCounts.
        if (isSdkReady()) {
            if (rewardedAds != null && rewardedAds.size() > 0) {
                for (int i = 0; i < rewardedAds.size(); i++) {
                    rewardedAds.get(i).resetCounts();
                }
            }
        }
    }

    /**
     * @param jsonArray 如果是null，则按默认走
     */
    public void loadRewardedConfig(JSONArray jsonArray) {

        // JSON twin of loadRewardedMaps, with the same parsing, fallbacks and unit selection.
        Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, ""));

        try {
            if (jsonArray != null && jsonArray.length() > 0) {

                rewardedAds.clear();

                for (int i = 0; i < jsonArray.length(); i++) {

                    // optJSONObject returns null for a non-object element. The opt call below then
                    // throws, the inner catch swallows it, and the entry becomes a unit with the
                    // initial id and -1 limits.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String adId = codec.StringDecoder.decode(new byte[]{},"");
                    int max = -1;
                    int loop = -1;
                    try {
                        // A JSON null is stored as JSONObject.NULL, so this cast throws and is
                        // caught, just like a numeric id.
                        adId = (String) jsonObject.opt(codec.StringDecoder.decode(new byte[]{}, ""));
                        // opt returns null for a missing key, which leaves max at -1.
                        // JSONObject.NULL prints as "null", fails to parse, and also gives -1.
                        Object maxObj = jsonObject.opt(codec.StringDecoder.decode(new byte[]{}, ""));
                        if (maxObj != null) {
                            String maxText = maxObj.toString();
                            try {
                                max = (int) Double.parseDouble(maxText);
                            } catch (Exception e) {
                                //不是数字，按-1处理
                                max = -1;
                            }
                        }

                        Object loopObj = jsonObject.opt(codec.StringDecoder.decode(new byte[]{}, ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loop = (int) Double.parseDouble(loopText);
                            } catch (Exception e) {
                                //不是数字，按-1处理
                                loop = -1;
                            }
                        }

                        Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, "") + adId + codec.StringDecoder.decode(new byte[]{}, "") + max + codec.StringDecoder.decode(new byte[]{}, "") + loop);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same class choice as in loadRewardedMaps; unmatched ids, including null, get
                    // a default-type unit.
                    if (TextUtils.equals(adId, codec.StringDecoder.decode(new byte[]{}, ""))) {
                        adunits.RewardedAdDefault rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), adId);
                        rewordedAdDefault.setShowLimit(max);
                        rewordedAdDefault.setLoopCount(loop);
                        rewordedAdDefault.setEventListener(rewardedRelay);

                        rewardedAds.add(rewordedAdDefault);
                    } else if (TextUtils.equals(adId, codec.StringDecoder.decode(new byte[]{}, ""))) {
                        adunits.RewardedAdAlt rewordedAdAlt = new adunits.RewardedAdAlt(ads4.AppHelper.getContext(), adId);
                        rewordedAdAlt.setShowLimit(max);
                        rewordedAdAlt.setLoopCount(loop);
                        rewordedAdAlt.setEventListener(rewardedRelay);

                        rewardedAds.add(rewordedAdAlt);
                    } else {
                        adunits.RewardedAdDefault rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), adId);
                        rewordedAdDefault.setShowLimit(max);
                        rewordedAdDefault.setLoopCount(loop);
                        rewordedAdDefault.setEventListener(rewardedRelay);

                        rewardedAds.add(rewordedAdDefault);
                    }
                }
            } else {
                rewardedAds.clear();
                ads.VideoAd rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), codec.StringDecoder.decode(new byte[]{}, ""));
                rewordedAdDefault.setEventListener(rewardedRelay);
                rewardedAds.add(rewordedAdDefault);
            }
        } catch (Exception e) {
            rewardedAds.clear();
            ads.VideoAd rewordedAdDefault = new adunits.RewardedAdDefault(ads4.AppHelper.getContext(), codec.StringDecoder.decode(new byte[]{}, ""));
            rewordedAdDefault.setEventListener(rewardedRelay);
            rewardedAds.add(rewordedAdDefault);
        }

        // Debug-mode counter reset, as in loadRewardedMaps.
        if (isSdkReady()) {
            if (rewardedAds != null && rewardedAds.size() > 0) {
                for (int i = 0; i < rewardedAds.size(); i++) {
                    rewardedAds.get(i).resetCounts();
                }
            }
        }
    }

    //----------------- 插屏 -----------------------------------------------------------------------

    /**
     * 根据配置，循环展示
     */
    public void showInterstitialAd(String placementId) {

        // Same selection rules as showRewardedVideo, applied to interstitial units and
        // InterstitialManager.
        if (interstitialAds != null && interstitialAds.size() > 0) {

            boolean shown = false;
            boolean reset = false;

            int size = interstitialAds.size();
            //只有一个配置，进行逻辑优化
            if(size == 1){

                // The single-unit path resets loop counts after every call and checks only
                // isLoaded.
                reset = true;

                int lastX = size - 1;

                ads.ShowableAd interstitialAd = interstitialAds.get(lastX);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.showAd(placementId);
                    shown = true;
                }

            }else{

                // Example with units A (canShow false, not limited) and B (canShow true): A flags
                // reset, B is shown, and both loop counts are then cleared.
                for (int i = 0; i < size; i++) {

                    ads.ShowableAd interstitialAd = interstitialAds.get(i);
                    if (interstitialAd.canShow()) {
                        if (interstitialAd.isNearLimit() && i == size - 1) {
                            //最后一个，且展示次数已达上限-1，则需要reset
                            reset = true;
                        }
                        interstitialAd.showAd(placementId);
                        shown = true;
                        break;
                    } else {
                        if (!interstitialAd.isLimited()) {
                            //未达到上限，但不可显示，即未加载，则需要reset
                            reset = true;
                        } else if (i == size - 1) {
                            //最后一个，且已达上限，则需要reset
                            reset = true;
                        }
                    }
                }
            }

            if (!shown) {
                //按配置没有展示，则展示第一个已加载的，否则走兜底
                showFirstLoadedInterstitial(placementId);
            }

            // Cleared on every pass so that only this pass's outcome decides the pending reset.
            interstitialLoopPending = false;

            if (reset) {
                interstitialLoopPending = true;
                for (int i = 0; i < interstitialAds.size(); i++) {

                    interstitialAds.get(i).resetLoopCount();
                }
            }
        } else {
            // With no interstitial units configured, the host manager takes the request.
            ads4.InterstitialManager.getInstance().showInterstitialAd(placementId);
        }
    }

    /**
     * Called by InterstitialRelay after a load failure; it does nothing unless the last
     * showInterstitialAd pass flagged a reset.
     */
    final void resetInterstitialLoops() {
        if(interstitialLoopPending){
            if (interstitialAds != null && interstitialAds.size() > 0) {
                for (int i = 0; i < interstitialAds.size(); i++) {

                    interstitialAds.get(i).resetLoopCount();
                }
            }
        }
    }

    /**
     * Only isLoaded and list order matter here, and InterstitialManager gets the request when
     * nothing in the list is loaded.
     */
    private void showFirstLoadedInterstitial(String placementId) {
        boolean shown = false;
        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (int i = 0; i < interstitialAds.size(); i++) {
                ads.ShowableAd interstitialAd = interstitialAds.get(i);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.showAd(placementId);
                    shown = true;
                    break;
                }
            }
        }
        if (!shown) {
            ads4.InterstitialManager.getInstance().showInterstitialAd(placementId);
        }
    }

    /**
     * 根据配置, 是否有可展示的
     *
     * @return true/false
     */
    public boolean hasInterstitialAd(String placementId) {

        // True if any unit is loaded, since the || yes test keeps the flag once set; an empty list
        // asks InterstitialManager instead.
        boolean yes = false;

        if (interstitialAds != null && interstitialAds.size() > 0) {
            for (int i = 0; i < interstitialAds.size(); i++) {
                if (interstitialAds.get(i).isLoaded() || yes) {
                    yes = true;
                } else {
                    yes = false;
                }
            }
        } else {
            yes = ads4.InterstitialManager.getInstance().hasInterstitialAd(placementId);
        }
        return yes;
    }

    /**
     * Interstitial units have only this JSON loader; a null or empty array, or an escaping
     * exception, leaves one default unit.
     */
    public void loadInterstitialConfig(JSONArray jsonArray) {

        Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, ""));

        try {
            if (jsonArray != null && jsonArray.length() > 0) {

                interstitialAds.clear();

                for (int i = 0; i < jsonArray.length(); i++) {

                    // A non-object element makes opt throw below, and the entry falls back to the
                    // initial id with -1 limits.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String adId = codec.StringDecoder.decode(new byte[]{},"");
                    int max = -1;
                    int loop = -1;
                    try {
                        adId = (String) jsonObject.opt(codec.StringDecoder.decode(new byte[]{}, ""));
                        Object maxObj = jsonObject.opt(codec.StringDecoder.decode(new byte[]{}, ""));
                        if (maxObj != null) {
                            String maxText = maxObj.toString();
                            try {
                                // Truncating parse as in the rewarded loaders: "5" and 5.0 give 5,
                                // and 1.7 gives 1.
                                max = (int) Double.parseDouble(maxText);
                            } catch (Exception e) {
                                //不是数字，按-1处理
                                max = -1;
                            }
                        }

                        Object loopObj = jsonObject.opt(codec.StringDecoder.decode(new byte[]{}, ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loop = (int) Double.parseDouble(loopText);
                            } catch (Exception e) {
                                //不是数字，按-1处理
                                loop = -1;
                            }
                        }

                        Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, "") + adId + codec.StringDecoder.decode(new byte[]{}, "") + max + codec.StringDecoder.decode(new byte[]{}, "") + loop);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Two known ids choose the unit class; every other id, including null, builds
                    // the default class.
                    if (TextUtils.equals(adId, codec.StringDecoder.decode(new byte[]{}, ""))) {
                        adunits.InterstitialAdDefault interstitialAdDefault = new adunits.InterstitialAdDefault(ads4.AppHelper.getContext(), adId);
                        interstitialAdDefault.setShowLimit(max);
                        interstitialAdDefault.setLoopCount(loop);
                        interstitialAdDefault.setListener(interstitialRelay);

                        interstitialAds.add(interstitialAdDefault);
                    } else if (TextUtils.equals(adId, codec.StringDecoder.decode(new byte[]{}, ""))) {
                        adunits.InterstitialAdAlt interstitialAdAlt = new adunits.InterstitialAdAlt(ads4.AppHelper.getContext(), adId);
                        interstitialAdAlt.setShowLimit(max);
                        interstitialAdAlt.setLoopCount(loop);
                        interstitialAdAlt.setListener(interstitialRelay);

                        interstitialAds.add(interstitialAdAlt);
                    } else {
                        // Unmatched ids still add one unit, so the list keeps one unit per entry
                        // in array order.
                        adunits.InterstitialAdDefault interstitialAdDefault = new adunits.InterstitialAdDefault(ads4.AppHelper.getContext(), adId);
                        interstitialAdDefault.setShowLimit(max);
                        interstitialAdDefault.setLoopCount(loop);
                        interstitialAdDefault.setListener(interstitialRelay);

                        interstitialAds.add(interstitialAdDefault);
                    }
                }
            } else {
                interstitialAds.clear();
                ads.ShowableAd interstitialAdDefault = new adunits.InterstitialAdDefault(ads4.AppHelper.getContext(), codec.StringDecoder.decode(new byte[]{}, ""));
                interstitialAdDefault.setListener(interstitialRelay);
                interstitialAds.add(interstitialAdDefault);
            }
        } catch (Exception e) {
            // Fallback for any exception that escapes the per-entry handling.
            interstitialAds.clear();
            ads.ShowableAd interstitialAdDefault = new adunits.InterstitialAdDefault(ads4.AppHelper.getContext(), codec.StringDecoder.decode(new byte[]{}, ""));
            interstitialAdDefault.setListener(interstitialRelay);
            interstitialAds.add(interstitialAdDefault);
        }

        // In debug mode, counters on every new unit are cleared through resetCounts.
        if (isSdkReady()) {
            if (interstitialAds != null && interstitialAds.size() > 0) {
                for (int i = 0; i < interstitialAds.size(); i++) {
                    interstitialAds.get(i).resetCounts();
                }
            }
        }
    }
}
