/* Stand-in for the OMID SDK's view helper: z order and visibility. */
package rg;

import android.view.View;

public final class ViewUtils {
    public static float getZ(View view) {
        return view.getZ();
    }

    public static boolean isVisible(View view) {
        return view.isShown();
    }
}
