/*
 * Adapts H5PageView's listener interface to an H5PageHolder, forwarding each page callback to a
 * holder method; onClose tears the holder down through remove.
 */
package com.appsflyer.ad.newbyear.icon;

class ViewListenerBridge implements H5PageView.H5PageListener {

    final H5PageHolder holder;

    ViewListenerBridge(H5PageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClose() {
        holder.remove();
    }

    @Override
    public void onRewardClick() {
        holder.notifyLoaded();
    }

    @Override
    public void onReward() {
        holder.onReward();
    }
}
