/*
 * Forwards ad, purchase and lifecycle callbacks from Java into the game's JavaScript layer on a
 * Cocos2d-x activity. Each report method picks a script function name, sometimes turns a list into
 * JSON with the shared Gson instance, and passes both to dispatchToJs. That method builds one
 * script string and queues it as a GlEvalTask on the GL thread. Nothing is sent when ads are
 * disabled in the AdsLifecycle singleton or when the current activity is not a Cocos2dxActivity.
 * Methods that return boolean pass that outcome back; void ones drop it.
 */
package cocos.bridge;

import ad.bridge.AdsBridge;
import ad.bridge.AdsLifecycle;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.GameProduct;
import com.appsflyer.GsonProvider;
import com.appsflyer.UnconsumedOrder;
import com.appsflyer.TimedPurchase;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

import strings.StringEncoder;

public class Cocos2dxJsBridge extends AdsBridge {
    private final String defaultJsObject =
            StringEncoder.decode(new byte[]{}, "");
    private final String alternateJsObject =
            StringEncoder.decode(new byte[]{}, "");

    // Picks the script prefix: the alternate one in mode 1, else a configured one, else the default.
    private String resolveJsPrefix(){
         // Error code 1 wins even when an error message is also set, so the message is only
         // consulted for other codes.
         if (AdsLifecycle.getInstance().getErrorCode() == 1) {
          return alternateJsObject;
         } else if (!TextUtils.isEmpty(AdsLifecycle.getInstance().getErrorMessage())) {
          // The stored error message itself becomes the prefix, used verbatim.
          return AdsLifecycle.getInstance().getErrorMessage();
         }
         return defaultJsObject;
    }

    @Override
    protected boolean dispatchToJs(String func, String param) {
        // Checked before any string is built, so a disabled state only logs and returns false.
        if (!AdsLifecycle.getInstance().adsEnabled) {
            Log.e(StringEncoder.decode(new byte[]{}, ""), StringEncoder.decode(new byte[]{}, ""));
            return false;
        }
        // The script is the chosen prefix, then the function name and the parameter between fixed
        // pieces; the parameter is inserted verbatim.
        String s = resolveJsPrefix() +
                StringEncoder.decode(new byte[]{}, "") +
                func +
                StringEncoder.decode(new byte[]{}, "") + param
                        + StringEncoder.decode(new byte[]{}, "");
        // Evaluation needs the GL thread, reachable only through a Cocos2dxActivity; another
        // activity type or a null activity returns false without queuing.
        if (!(AdsLifecycle.getInstance().getActivity() instanceof Cocos2dxActivity)) {
            return false;
        }
        ((Cocos2dxActivity)AdsLifecycle.getInstance().getActivity()).runOnGLThread(new GlEvalTask(this, s));
        // True means the script was queued, not that it has already run.
        return true;
    }

    @Override
    public boolean reportStatus(String param) {
        String func = StringEncoder.decode(new byte[]{}, "");
        return dispatchToJs(func, param);
    }

    @Override
    public boolean reportError(String param) {
        String func = StringEncoder.decode(new byte[]{}, "");
        return dispatchToJs(func, param);
    }

    @Override
    public void reportInfo(String param) {
        String func = StringEncoder.decode(new byte[]{}, "");
        dispatchToJs(func, param);
    }

    @Override
    public boolean reportSessions(List<GameProduct> list) {
        String func = StringEncoder.decode(new byte[]{}, "");
        // Gson writes the list as a JSON array, so an empty list sends "[]" and a null list sends
        // "null".
        String param = GsonProvider.gson().toJson(list);
        return dispatchToJs(func, param);
    }


    @Override
    public void reportLaunch(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        dispatchToJs(func, param);
    }

    @Override
    public boolean reportAttributions(List<GameProduct> list) {
        String func = StringEncoder.decode(new byte[]{}, "");
        String param = GsonProvider.gson().toJson(list);
        return dispatchToJs(func, param);
    }

    @Override
    public void reportPurchase(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        dispatchToJs(func, param);
    }

    @Override
    public void reportClose(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        // The incoming parameter is ignored and an empty parameter is sent instead.
        dispatchToJs(func, "");
    }

    @Override
    public boolean reportClick(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        return dispatchToJs(func, param);
    }

    @Override
    public boolean reportImpression(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        return dispatchToJs(func, param);
    }

    @Override
    public void reportPause(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        // As in reportClose, the parameter is dropped in favour of an empty one.
        dispatchToJs(func, "");
    }

    @Override
    public boolean reportFlag(boolean param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        // Concatenation turns the flag into the text "true" or "false".
        return dispatchToJs(func, param + "");
    }

    @Override
    public void reportRequest(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        dispatchToJs(func, param);
    }

    @Override
    public void reportResume(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        // Sends an empty parameter whatever the caller passes.
        dispatchToJs(func, "");
    }

    @Override
    public void onInterstitialAdClicked(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        dispatchToJs(func, param);
    }

    @Override
    public void onRewardedVideoAdClosed(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        dispatchToJs(func, param);
    }

    @Override
    public boolean reportEvents(List<UnconsumedOrder> list) {
        String func = StringEncoder.decode(new byte[]{}, "");
        // Same JSON serialization as the product lists, applied to unconsumed orders.
        String param = GsonProvider.gson().toJson(list);
        return dispatchToJs(func, param);
    }

    @Override
    public void reportFailure(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        dispatchToJs(func, param);
    }

    @Override
    public void reportReady() {

        String func = StringEncoder.decode(new byte[]{}, "");
        // There is no caller input, so a fixed parameter is sent.
        dispatchToJs(func, StringEncoder.decode(new byte[]{}, ""));
    }

    @Override
    public void reportResult(String param) {

        String func = StringEncoder.decode(new byte[]{}, "");
        // Appending "" turns a null parameter into the text "null" rather than failing.
        dispatchToJs(func, param + "");
    }

    @Override
    public boolean reportDevices(List<TimedPurchase> list) {


        String func = StringEncoder.decode(new byte[]{}, "");
        // Timed purchases are serialized to a JSON array the same way as the other lists.
        String param = GsonProvider.gson().toJson(list);
        return dispatchToJs(func, param);
    }

}
