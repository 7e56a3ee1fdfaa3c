/*
 * Carries one prebuilt script from CocosJsBridge to the game thread, where run evaluates it
 * through the engine's JavaScript bridge.
 */
package cocos.bridge;

import com.cocos.lib.CocosJavascriptJavaBridge;

class CocosEvalTask implements Runnable {
    CocosEvalTask(CocosJsBridge bridge, String script){
        this.owner = bridge;
        this.script = script;
    }
    final CocosJsBridge owner;
    final String script;
    @Override
    public void run() {
        CocosJavascriptJavaBridge.evalString(script);
    }
}
