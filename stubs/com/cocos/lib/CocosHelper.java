/* Stand-in for the Cocos Creator engine's helper: work handed to the game thread runs at once. */
package com.cocos.lib;

public class CocosHelper {
    /**
     * This runs the work at once on the caller's thread, whereas the engine queues it for its game
     * thread.
     */
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
