/*
 * Entry activity that makes an empty FrameLayout its content view and starts AdsLifecycle with it
 * and a new Cocos2dxJsBridge. It then forwards every lifecycle callback and each activity result
 * to AdsLifecycle. Each forward runs after the superclass call, so the engine's handling comes
 * first.
 */
package com.android.game;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.bridge.AdsLifecycle;
import cocos.bridge.Cocos2dxJsBridge;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The launcher: the game's Cocos2d-x activity. It starts the bridge and hands each of its callbacks to AdsLifecycle. */
public class MainActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // setContentView replaces any content view set during the superclass onCreate with this
        // container.
        setContentView(content);
        // start runs before onActivityCreated, so the bridge and container are handed over before
        // the first lifecycle event is forwarded.
        AdsLifecycle.getInstance().start(this, new Cocos2dxJsBridge(), content);
        AdsLifecycle.getInstance().onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsLifecycle.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsLifecycle.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsLifecycle.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsLifecycle.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsLifecycle.getInstance().onActivityDestroyed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdsLifecycle.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
