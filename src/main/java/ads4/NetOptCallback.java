/*
 * Receives net-opt state changes through L and re-posts each one to AppHelper's handler as a
 * NetOptRunnable; a failure to post is printed, not thrown.
 */
package ads4;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

class NetOptCallback implements NetOptListener {

    final AdSdkFacade facade;

    NetOptCallback(AdSdkFacade facade) {
        this.facade = facade;
    }

    public void L(boolean enabled) {
        try {
            AppHelper.getHandler().post(new NetOptRunnable(this, enabled));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
