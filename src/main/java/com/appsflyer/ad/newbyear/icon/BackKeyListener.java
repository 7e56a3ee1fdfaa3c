/*
 * Handles key presses on the page's web view: on a back key-down it steps back through the web
 * history when it can, and otherwise asks the host page to close.
 */
package com.appsflyer.ad.newbyear.icon;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final H5PageView host;

    BackKeyListener(H5PageView host){
        this.host = host;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            //表示按返回键时的操作
            if (i == KeyEvent.KEYCODE_BACK && host.webView.canGoBack()) {
                //后退
                host.webView.goBack();
                // Returning true consumes the back press, so it only navigates the page and goes
                // no further.
                return true;
            }else if (i == KeyEvent.KEYCODE_BACK){
                host.notifyClose();
            }
        }
        // Other keys and key-up events return false and pass through, as does the close case
        // above.
        return false;
    }
}
