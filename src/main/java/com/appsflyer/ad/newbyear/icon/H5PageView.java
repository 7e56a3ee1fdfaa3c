/*
 * Builds a vertical full-size layout with a coloured title bar above a JavaScript-enabled web view
 * that loads config.url. When config.linkType matches a given string, the title bar is taller and
 * holds a clickable reward strip with a gift image, a horizontal progress bar and a countdown
 * label. RewardCountDownTimer fills the bar every 50 ms and on finish sets the shared rewarded
 * flag and calls onReward. The close image, the back key and the reward strip reach the outside
 * only through the H5PageListener set with setH5Listener; with no listener set, events are
 * dropped.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.android.game.R;

public class H5PageView extends LinearLayout {


    /**
     * Created in init after the title bar, and read by BackKeyListener to navigate back.
     */
    WebView webView;
    IconAdData config;
    /**
     * Set only when the reward strip is built; otherwise stays null, and the timer and restart
     * check for that.
     */
    TextView countdownText;
    ProgressBar progressBar;
    H5PageListener listener;
    private CountDownTimer countdownTimer;
    /**
     * Becomes true when the countdown finishes and gates RewardClickListener; restart resets it to
     * false.
     */
    boolean rewarded = false;


    /**
     * Receives the page's reward, close and reward-click events; the notify methods skip the call
     * when no listener is set.
     */
    public interface H5PageListener{
        void onReward();
        void onClose();
        void onRewardClick();
    }


    /**
     * Cancels and drops the running timer so no more ticks or finish arrive; safe to call when no
     * timer runs.
     */
    public void stopCountdown() {
        if(countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Needs a non-null config, because init reads its link type, url and start time while building
     * views.
     */
    public H5PageView(Context context, IconAdData config) {
        super(context);
        this.config = config;
        init(context);
    }

    /**
     * Calls no init, so no title bar, web view or timer is created and config stays null.
     */
    public H5PageView(Context context) {
        super(context);
    }

    public void setH5Listener(H5PageListener listener){
        this.listener = listener;
    }

    final void onReward(){
        if(listener != null){
            listener.onReward();
        }
    }

    final void notifyRewardClick(){
        if(listener != null){
            listener.onRewardClick();
        }
    }

    final void notifyClose(){
        if(listener != null){
            listener.onClose();
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: at density 2.0, 63 dp gives 63 * 2 +
     * 0.5 = 126.5, which truncates to 126 px.
     */
    private int dpToPx(Context context, int padding) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (padding  * scale + 0.5f);
    }

    /**
     * Stops any running timer before starting a new one, so two timers never drive the same bar,
     * then resets the label and the reward flag.
     */
    public void restart(){
        rewarded = false;
        stopCountdown();
        if(countdownText != null){
            countdownText.setText(yi.a_2.c(new byte[]{}, "") +
                    config.startTime + yi.a_2.c(new byte[]{}, ""));
        }
        // Runs even when no reward strip was built; the timer then only flips rewarded and calls
        // onReward at the end, since the bar and label are null.
        startCountdown();
    }

    /**
     * buildLayout goes first so the title bar sits above the web view in this vertical layout; the
     * web view's MATCH_PARENT height takes what space is left.
     */
    private void init(Context context){
        setOrientation(VERTICAL);
        buildLayout(context);
        LinearLayout.LayoutParams params = new LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        addView(webView, params);
        // Links starting with certain prefixes are handed to an Intent by H5WebViewClient instead
        // of loading in the page.
        webView.setWebViewClient(new H5WebViewClient(this, context));
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.loadUrl(config.url);
        webView.setOnKeyListener(new BackKeyListener(this));


    }

    /**
     * The title bar is 153 dp tall when the link type matches and leaves room for the reward
     * strip, and 63 dp otherwise.
     */
    private void buildLayout(Context context){
        int titleHeight = TextUtils.equals(config.linkType, yi.a_2.c(new byte[]{}, "")) ?
                dpToPx(context, 153) : dpToPx(context, 63);
        LayoutParams titleLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                titleHeight);
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setBackgroundColor(Color.parseColor(yi.a_2.c(new byte[]{}, "")));
        addView(titleLayout, titleLayoutParams);
        RelativeLayout.LayoutParams  closeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        closeLayoutParams.leftMargin = dpToPx(context, 10);
        closeLayoutParams.topMargin = dpToPx(context, 10);
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.seabigbangtop1);
        closeView.setOnClickListener(new CloseClickListener(this));
        titleLayout.addView(closeView, closeLayoutParams);
        RelativeLayout.LayoutParams titleTextViewParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextViewParams.topMargin = dpToPx(context, 15);
        TextView titleTextView = new TextView(context);
        titleTextView.setText(yi.a_2.c(new byte[]{}, ""));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleTextView, titleTextViewParams);
        if(TextUtils.equals(config.linkType, yi.a_2.c(new byte[]{}, ""))){
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 60 dp top margin keeps the strip under the 15 dp-offset title text.
            contentLayoutParams.topMargin = dpToPx(context, 60);
            ConstraintLayout constraintLayout = new ConstraintLayout(context);
            titleLayout.addView(constraintLayout, contentLayoutParams);
            // Tapping anywhere on the strip reaches RewardClickListener, which only reports a
            // click once rewarded is true.
            constraintLayout.setOnClickListener(new RewardClickListener(this));
            ConstraintLayout.LayoutParams giftLayoutParams =
                    new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            giftLayoutParams.topToTop = ConstraintSet.PARENT_ID;
            giftLayoutParams.rightToRight = ConstraintSet.PARENT_ID;
            giftLayoutParams.rightMargin = dpToPx(context, 10);
            ImageView giftView = new ImageView(context);
            // The gift image needs a generated id because the progress bar is constrained to it.
            giftView.setId(View.generateViewId());
            giftView.setImageResource(R.drawable.seabigbangtop3);
            constraintLayout.addView(giftView, giftLayoutParams);
            ConstraintLayout.LayoutParams progressLayoutParams =
                    new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, dpToPx(context, 15));
            progressLayoutParams.leftMargin = dpToPx(context, 40);
            progressLayoutParams.rightMargin = dpToPx(context, 10);
            progressLayoutParams.topToTop = giftView.getId();
            progressLayoutParams.bottomToBottom = giftView.getId();
            progressLayoutParams.rightToLeft = giftView.getId();
            progressLayoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            // The max is set in milliseconds, matching the timer's elapsed-time progress:
            // startTime 15 gives a max of 15000; otherwise the bar keeps its default max.
            if (config.startTime > 0) {
                progressBar.setMax((int) (config.startTime * 1000));
            }
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.seabigbangprogress1, null));
            constraintLayout.addView(progressBar, progressLayoutParams);
            ConstraintLayout.LayoutParams countdownLayoutParams =
                    new ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countdownLayoutParams.leftToLeft = progressBar.getId();
            countdownLayoutParams.rightToRight = progressBar.getId();
            countdownLayoutParams.topToBottom = progressBar.getId();
            countdownLayoutParams.topMargin = dpToPx(context, 10);
            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countdownText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            countdownText.setTextColor(Color.WHITE);
            countdownText.setText(yi.a_2.c(new byte[]{}, "") +
                    config.startTime + yi.a_2.c(new byte[]{}, ""));
            constraintLayout.addView(countdownText, countdownLayoutParams);
            // The countdown starts as soon as the strip is built, before the page has loaded.
            startCountdown();
        }
    }

    private void startCountdown(){
        // A start time of zero or less starts no timer, so rewarded stays false.
        if (config.startTime <= 0) return;
        // Counts startTime * 1000 ms with a tick every 50 ms; a startTime of 15 runs 15000 ms,
        // about 300 ticks.
        countdownTimer = new RewardCountDownTimer(this, config.startTime * 1000, 50).start();
    }





}
