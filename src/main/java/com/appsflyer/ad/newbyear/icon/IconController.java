/*
 * Places one ad icon on an activity and handles what a tap on it does. attach adds a transparent
 * full-screen FrameLayout to the activity's content once, puts the Icon into it at the given size
 * and position, and reports an impression only when the icon is newly added. A tap opens a URL,
 * opens a store or web page, or shows an H5PageHolder popup, chosen by config.type, and then
 * reports a click. detach removes the icon and container and recycles the popup, so the next
 * attach builds them again.
 */
package com.appsflyer.ad.newbyear.icon;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import actions.AppHelper;

public class IconController {

    //当前页面的Activity
    private Activity activity;
    //Icon展示的容器
    FrameLayout container;
    /**
     * On each new attach its recordShow is called before the impression is reported.
     */
    FrequencyLimiter listener;
    //icon的真身, 作为container的子控件被展示在屏幕
    Icon iconView;
    //展示弹出页面
    H5PageHolder popup;
    //icon的配置信息
    IconAdData config;

    private final String TAG = yi.a_2.c(new byte[]{}, "");

    /**
     * Runs only when the icon is newly added to the container, not when an attached icon is only
     * moved.
     */
    public void notifyAttached(){
        if(this.listener != null){
            this.listener.recordShow();
        }
        IconAdManager.getInstance().reportImpression(this);
    }

    public void onIconClick() {
        // Without config nothing opens and no click is reported.
        if(config == null) {
            Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
            return;
        }
        if(this.activity == null
                ||this.activity.isFinishing()){
            Log.v(TAG,yi.a_2.c(new byte[]{}, ""));
            return;
        }
        // The type picks one of three actions; any other type opens nothing but still falls
        // through to the click report below.
        if(TextUtils.equals(config.type, yi.a_2.c(new byte[]{}, ""))){
            if(!TextUtils.isEmpty(config.url)){
                AppHelper.openUrl(activity, config.url);
            }
        }else if(TextUtils.equals(config.type, yi.a_2.c(new byte[]{}, ""))){
            if(!TextUtils.isEmpty(config.extra)){
                // Needs a non-empty extra; config.url is passed along with it.
                AppHelper.openStoreOrWeb(activity, config.extra, config.url);
            }
        }else if(TextUtils.equals(config.type, yi.a_2.c(new byte[]{}, ""))){
            // The first tap only builds the holder and hooks in PopupEventListener; later taps
            // call show on it until onDismiss clears the field.
            if(popup == null) {
                popup = new H5PageHolder(activity, config);
                popup.setListener(new PopupEventListener(this));
            }else{
                popup.show();
            }
        }
        IconAdManager.getInstance().reportClick(this);
    }

    public void recyclePopup(){
        if(this.popup != null){
            this.popup.recycle();
            this.popup = null;
        }
    }

    public void hidePopup(){
        if(this.popup != null){
            this.popup.hide();
        }
    }

    public void showPopup(){
        if(this.popup != null){
            this.popup.show();
        }
    }

    /**
     * Called when the popup reports its reward.
     */
    public void onRewarded(){
        IconAdManager.getInstance().reportReward(this);
    }

    /**
     * Called when the popup reports it has loaded, and reports a close event to the manager.
     */
    public  void onPopupClick(){
        IconAdManager.getInstance().reportClose(this);
    }

    /**
     * Can be called again to move the icon; the size only counts when the Icon is first created,
     * so a moved icon keeps its old size.
     */
    public void attach(Activity activity, int width, int height, int l, int t){
        Log.v(TAG, (yi.a_2.c(new byte[]{}, "") + width + yi.a_2.c(new byte[]{}, "") + height + yi.a_2.c(new byte[]{}, "") + l + yi.a_2.c(new byte[]{}, "") + t));
        // A different or finishing activity first gets a full detach, so the views are rebuilt on
        // the new activity.
        if(this.activity != null
                && (this.activity != activity || this.activity.isFinishing())){
            Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
            detach();
        }
        this.activity = activity;
        if(container == null){
            Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
            try{
                container = new FrameLayout(this.activity);
                container.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams containerParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(container, containerParams);
            }catch (Exception exception) {
                Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
                exception.printStackTrace();
            }
        }
        if(iconView == null) {
            iconView = new Icon(activity, config, width, height);
        }
        // An icon already in a container is only repositioned, with no new impression.
        if (iconView.getParent() != null) {
            Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
            iconView.setX(l);
            iconView.setY(t);
        } else {
            Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
            try {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                iconView.setX(l);
                iconView.setY(t);
                container.addView(iconView, layoutParams);
                notifyAttached();
            } catch (Exception exception) {
                Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
                exception.printStackTrace();
            }
        }
        // A new listener is set on every call, replacing the previous one.
        iconView.setOnClickListener(new IconClickListener(this));

    }

    /**
     * Each field is cleared only after its removal succeeds; if removal throws, the field keeps
     * its view.
     */
    public void detach(){
        if(this.iconView != null){
            try{
                if(this.iconView.getParent() != null){
                    ((ViewGroup)this.iconView.getParent()).removeView(this.iconView);
                }
                this.iconView = null;
            }catch (Exception exception) {
                Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
                exception.printStackTrace();
            }
        }
        if (this.container != null){
            try {
                if(this.container.getParent() != null){
                    ((ViewGroup)this.container.getParent()).removeView(this.container);
                }
                this.container = null;
            }catch (Exception exception) {
                Log.v(TAG, yi.a_2.c(new byte[]{}, ""));
                exception.printStackTrace();
            }
        }
        recyclePopup();
    }
}
