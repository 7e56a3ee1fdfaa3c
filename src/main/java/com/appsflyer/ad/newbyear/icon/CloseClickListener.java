/*
 * Forwards a click on the close image to the host page's close notification, which reaches its
 * listener only if one is set.
 */
package com.appsflyer.ad.newbyear.icon;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final H5PageView host;

    CloseClickListener(H5PageView host){
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.notifyClose();
    }
}
