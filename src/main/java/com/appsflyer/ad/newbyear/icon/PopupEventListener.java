/*
 * Turns popup holder callbacks into controller actions: rewards and loads become reports to the
 * manager, and a dismiss clears the controller's popup.
 */
package com.appsflyer.ad.newbyear.icon;

class PopupEventListener implements H5PageHolder.ViewListener {

    final IconController controller;

    PopupEventListener(IconController controller) {
        this.controller = controller;
    }

    @Override
    public void onReward(){
        controller.onRewarded();
    }

    @Override
    public void onDismiss() {
        // The next icon tap then builds a new holder instead of showing the dismissed one.
        controller.popup = null;
    }

    @Override
    public void onLoaded() {
        controller.onPopupClick();
    }
}
