/* Stand-in for the Cocos2d-x engine's Activity (org.cocos2dx.lib): the host that runs the game. It does the
 * engine's part only: work handed to the GL thread runs at once. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // Runs the task at once on the calling thread, unlike Cocos2d-x, which queues it for the
        // GL thread.
        runnable.run();
    }
}
