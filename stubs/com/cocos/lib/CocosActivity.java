/* Stand-in for the Cocos Creator engine's Activity (com.cocos.lib): the host that runs the game. */
package com.cocos.lib;

import android.app.Activity;

/**
 * A plain Activity that runs no engine; the engine's own activity creates the game surface and
 * starts the engine.
 */
public class CocosActivity extends Activity {
}
