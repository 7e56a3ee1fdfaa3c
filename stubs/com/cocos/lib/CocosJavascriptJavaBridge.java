/* Stand-in for the Cocos Creator engine's Java-to-script bridge: the text the game would evaluate reaches the game script. */
package com.cocos.lib;

import org.cocos2dx.lib.GameScript;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        GameScript.receive("evalString " + script);
    }
}
