/* Stand-in for the OkSpin SDK (icon and interactive ads). initSDK marks it started; loadIcon makes an icon ready;
 * showIcon hands back a plain icon view; openInteractive/openGSpace put a full-screen page over the current
 * activity that a tap closes. Every event reaches the listener on the main looper. No ad server is asked. */
package com.spin.ok.gp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appsflyer.y_2;
import com.spin.ok.gp.utils.Error;

import java.util.HashSet;
import java.util.Set;

public final class OkSpin {
    public interface SpinListener {
        void onIconReady(String placementId);
        void onIconShowFailed(String placementId, Error error);
        void onIconClick(String placementId);
        void onIconLoadFailed(String placementId, Error error);
        void onInteractiveOpen(String placementId);
        void onInteractiveOpenFailed(String placementId, Error error);
        void onInteractiveClose(String placementId);
        void onOfferWallOpen(String placementId);
        void onOfferWallOpenFailed(String placementId, Error error);
        void onOfferWallClose(String placementId);
        void onInitSuccess();
        void onInitFailed(Error error);
    }

    private interface Event {
        void send(SpinListener l);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> readyIcons = new HashSet<>();
    private static SpinListener listener;
    private static String appKey;
    private static String userId;

    private static void post(Event event) {
        MAIN.post(() -> {
            if (listener != null) event.send(listener);
        });
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static boolean isInit() {
        return appKey != null;
    }

    /**
     * This stub takes any key, marks itself started at once and always posts onInitSuccess, never
     * onInitFailed; the real SDK initializes against its server and can report a failure.
     */
    public static void initSDK(String key) {
        appKey = key;
        post(SpinListener::onInitSuccess);
    }

    public static void setListener(SpinListener l) {
        listener = l;
    }

    public static void loadIcon(String pid) {
        if (!isInit()) {
            post(l -> l.onIconLoadFailed(pid, new Error("not initialized")));
            return;
        }
        readyIcons.add(pid);
        post(l -> l.onIconReady(pid));
    }

    public static boolean isIconReady(String pid) {
        return readyIcons.contains(pid);
    }

    public static View showIcon(String pid) {
        if (!readyIcons.contains(pid)) {
            post(l -> l.onIconShowFailed(pid, new Error("no icon loaded")));
            return null;
        }
        View icon = label("OkSpin", Color.rgb(255, 140, 0));
        icon.setOnClickListener(v -> post(l -> l.onIconClick(pid)));
        return icon;
    }

    /**
     * The placement id is ignored here: any placement reads as ready once initSDK has run, whereas
     * the real SDK answers for the given placement.
     */
    public static boolean isInteractiveReady(String pid) {
        return isInit();
    }

    public static void openInteractive(String pid) {
        if (open("OkSpin interactive " + pid, () -> post(l -> l.onInteractiveClose(pid)))) {
            post(l -> l.onInteractiveOpen(pid));
        } else {
            post(l -> l.onInteractiveOpenFailed(pid, new Error("cannot open")));
        }
    }

    public static void openGSpace(String pid) {
        if (open("OkSpin GSpace " + pid, () -> post(l -> l.onOfferWallClose(pid)))) {
            post(l -> l.onOfferWallOpen(pid));
        } else {
            post(l -> l.onOfferWallOpenFailed(pid, new Error("cannot open")));
        }
    }

    private static boolean open(String title, Runnable onClose) {
        Activity activity = y_2.getActivity();
        if (!isInit() || activity == null) return false;
        View page = label(title, Color.rgb(40, 40, 90));
        page.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            onClose.run();
        });
        activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
        return true;
    }

    private static TextView label(String text, int color) {
        TextView view = new TextView(y_2.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        return view;
    }
}
