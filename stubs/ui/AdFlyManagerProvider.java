/* Stand-in for the AdFly SDK's manager: showIcon puts a plain icon view of (width, height) at (left, top) over the current
 * activity, hideIcon takes it away; the fallback ad is a full-screen page that a tap closes. No ad server is asked. */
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

public final class AdFlyManagerProvider {
    private static final AdFlyManagerProvider INSTANCE = new AdFlyManagerProvider();
    private final Map<String, View> icons = new HashMap<>();

    public static AdFlyManagerProvider getInstance() {
        return INSTANCE;
    }

    public void showIcon(String placementId, int width, int height, int left, int top, boolean testMode) {
        Activity activity = y_2.getActivity();
        if (activity == null) return;
        hideIcon(placementId);
        View icon = label(activity, testMode ? "AdFly test" : "AdFly", Color.rgb(0, 150, 136));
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

    public boolean hasFallbackAd() {
        return y_2.getActivity() != null;
    }

    public void showFallbackAd() {
        Activity activity = y_2.getActivity();
        if (activity == null) return;
        View page = label(activity, "AdFly ad", Color.rgb(0, 90, 80));
        page.setOnClickListener(v -> ((ViewGroup) v.getParent()).removeView(v));
        activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
    }

    private static TextView label(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        return view;
    }
}
