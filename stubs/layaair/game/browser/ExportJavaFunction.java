/* Stand-in for the LayaAir engine's bridge: a callback value handed back to the game script reaches it. */
package layaair.game.browser;

import org.cocos2dx.lib.GameScript;

public class ExportJavaFunction {
    public static void CallBackToJS(Object callback, String method, Object value) {
        // Only records the call as text, unlike LayaAir, which invokes the script callback.
        GameScript.receive("CallBackToJS " + callback + " " + method + " " + value);
    }
}
