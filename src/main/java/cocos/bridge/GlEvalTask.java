/*
 * Carries one prebuilt script from Cocos2dxJsBridge to the GL thread, where run evaluates it
 * through the Cocos2d-x JavaScript bridge.
 */
package cocos.bridge;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class GlEvalTask implements Runnable {
    GlEvalTask(Cocos2dxJsBridge bridge, String script){
        this.owner = bridge;
        this.script = script;
    }
    final Cocos2dxJsBridge owner;
    final String script;
    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
