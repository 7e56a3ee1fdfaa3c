/*
 * Drives the reward countdown for one H5PageView, turning the time left into elapsed progress and,
 * at the end, marking the page as rewarded.
 */
package com.appsflyer.ad.newbyear.icon;

import android.os.CountDownTimer;

class RewardCountDownTimer extends CountDownTimer {

    final H5PageView host;

    RewardCountDownTimer(H5PageView host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long l) {
        // Progress is elapsed milliseconds: startTime 15 with 12000 ms left gives 15000 - 12000 =
        // 3000.
        int progress = (int) (host.config.startTime * 1000 - l);
        if (host.progressBar != null) {
            host.progressBar.setProgress(progress);
        }
    }

    @Override
    public void onFinish() {
        if (host.countdownText != null) {
            host.countdownText.setText(yi.a_2.c(new byte[]{}, ""));
        }
        if (host.progressBar != null) {
            // The last tick arrives with time still left, so the bar is filled to its max here.
            host.progressBar.setProgress(host.progressBar.getMax());
        }
        // The flag is set before onReward so RewardClickListener already accepts taps when
        // listeners run.
        host.rewarded = true;
        host.onReward();
    }
}
