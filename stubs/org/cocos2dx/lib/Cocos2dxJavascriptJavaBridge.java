/* Stand-in for the Cocos2d-x engine's Java-to-script bridge: the text the game would evaluate reaches the game script. */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) {
        // Only passes the text on, unlike Cocos2d-x, which evaluates it as script.
        GameScript.receive("evalString " + script);
        return 0;
    }
}
