/*
 * Routes a tap on the icon view to the controller's click handling.
 */
package com.appsflyer.ad.newbyear.icon;

import android.view.View;

class IconClickListener implements View.OnClickListener {

    final IconController controller;

    IconClickListener(IconController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.onIconClick();
    }
}
