/* Stand-in for the FlatAds SDK's icon manager, the same shape as the AdFly one: showIcon puts a plain icon view of
 * (width, height) at (left, top) over the current activity, hideIcon takes it away. No ad server is asked. */
package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appsflyer.y_2;

import java.util.HashMap;
import java.util.Map;

public final class FlatAdsManagerProvider {
    private static final FlatAdsManagerProvider INSTANCE = new FlatAdsManagerProvider();
    private final Map<String, View> icons = new HashMap<>();

    public static FlatAdsManagerProvider getInstance() {
        return INSTANCE;
    }

    public void showIcon(String placementId, int width, int height, int left, int top) {
        Activity activity = y_2.getActivity();
        if (activity == null) return;
        hideIcon(placementId);
        TextView icon = new TextView(activity);
        icon.setText("FlatAds");
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(Color.WHITE);
        icon.setBackgroundColor(Color.rgb(63, 81, 181));
        icon.setX(left);
        icon.setY(top);
        activity.addContentView(icon, new FrameLayout.LayoutParams(width, height));
        icons.put(placementId, icon);
    }

    public void hideIcon(String placementId) {
        View icon = icons.remove(placementId);
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }
}
