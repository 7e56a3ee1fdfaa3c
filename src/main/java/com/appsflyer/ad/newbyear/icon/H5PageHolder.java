/*
 * Owns one full-screen H5PageView added on top of an activity's content and relays its events to a
 * single ViewListener. hide and show toggle visibility and pause or restart the view's countdown
 * while keeping it attached. remove, also reached through recycle, detaches the view, stops the
 * countdown, destroys its web view, then sends onDismiss and clears the listener so later calls
 * send nothing.
 */
package com.appsflyer.ad.newbyear.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class H5PageHolder {
    private H5PageView view;
    private ViewListener listener;

    public H5PageHolder(Activity act, IconAdData data) {
        if (view == null) {
            view = new H5PageView(act, data);
            // The bridge routes the page's close and reward callbacks back into this holder.
            view.setH5Listener(new ViewListenerBridge(this));

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            act.addContentView(view, lp);
        }
    }

    /**
     * Each notify method reads the listener into a local and skips the call when none is set.
     */
    final void notifyLoaded() {
        ViewListener l = listener;

        if (l != null) {
            l.onLoaded();
        }
    }

    final void onReward() {
        ViewListener l = listener;

        if (l != null) {
            l.onReward();
        }
    }

    final void remove() {
        if (view != null) {
            // A failure during teardown is only printed, so the dismiss callback below still runs.
            try {
                if (view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }

                view.stopCountdown();
                view.webView.destroy();
                view.listener = null;
                view = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ViewListener l = listener;

        if (l != null) {
            l.onDismiss();
            listener = null;
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
            view.stopCountdown();
        }
    }

    public void recycle() {
        remove();
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.restart();
        }
    }

    public void setListener(ViewListener l) {
        listener = l;
    }

    public interface ViewListener {

        void onDismiss();

        void onReward();

        void onLoaded();
    }
}
