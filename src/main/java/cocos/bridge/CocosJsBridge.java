/*
 * Sends script calls into a game running on the com.cocos.lib engine. dispatchToJs builds a script
 * from fixed pieces, the function name and the parameter, then queues a CocosEvalTask on the game
 * thread.
 */
package cocos.bridge;

import ad.bridge.AdsBridge;
import ad.bridge.AdsLifecycle;

import android.util.Log;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;

import strings.StringEncoder;

public class CocosJsBridge extends AdsBridge {
    private final String defaultJsObject =
            StringEncoder.decode(new byte[]{}, "");

    @Override
    protected boolean dispatchToJs(String func, String param) {
        if (!AdsLifecycle.getInstance().adsEnabled) {
            Log.e(StringEncoder.decode(new byte[]{}, ""), StringEncoder.decode(new byte[]{}, ""));
            return false;
        }
        // There is no prefix selection here; the script always starts with the same fixed piece.
        String s =
                StringEncoder.decode(new byte[]{}, "") +
                        func +
                        StringEncoder.decode(new byte[]{}, "") + param
                        + StringEncoder.decode(new byte[]{}, "");
        // Unless the current activity is a CocosActivity, it returns false and nothing is queued.
        if (!(AdsLifecycle.getInstance().getActivity() instanceof CocosActivity)) {
            return false;
        }
        CocosHelper.runOnGameThread(new CocosEvalTask(this, s));

        return true;
    }
}
