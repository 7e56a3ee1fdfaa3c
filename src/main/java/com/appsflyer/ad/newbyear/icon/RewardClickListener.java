/*
 * Reports a click on the reward strip only after the countdown has finished; taps before that are
 * ignored.
 */
package com.appsflyer.ad.newbyear.icon;

import android.view.View;

class RewardClickListener implements View.OnClickListener {

    final H5PageView host;

    RewardClickListener(H5PageView host){
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if(host.rewarded){
            host.notifyRewardClick();
        }
    }
}
