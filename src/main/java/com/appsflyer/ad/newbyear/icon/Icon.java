/*
 * Draws the ad icon as an image loaded by Glide from config.description, with config.title as a
 * one-line black caption when present. The sizes given to the constructor only steer centering and
 * caption placement; the actual size comes from the layout params IconController sets.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.glide.Glide;

public class Icon extends RelativeLayout {

    private int width;
    private int height;

    private IconAdData config;

    /**
     * Leaves the view empty, because buildContent is never called.
     */
    public Icon(Context context) {
        super(context);
    }


    public Icon(Context context, IconAdData config, int width, int height) {
        super(context);
        this.config = config;
        this.width = width;
        this.height = height;
        buildContent(context);
    }





    private void buildContent(Context context){
        // A null config gives an empty view with no image or caption.
        if(config == null) return;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A wide box centers the image horizontally, a tall box vertically, and a square box both
        // ways.
        if (width > height) {
            layoutParams.addRule(CENTER_HORIZONTAL);
        } else if (width < height) {
            layoutParams.addRule(CENTER_VERTICAL);
        } else {
            layoutParams.addRule(CENTER_IN_PARENT);
        }
        ImageView imageView = new ImageView(context);
        imageView.setId(View.generateViewId());
        // An empty description adds the image view with nothing loaded into it.
        if (!TextUtils.isEmpty(config.description)){
            Glide.with(context).load(config.description).into(imageView);
        }
        addView(imageView, layoutParams);
        if (!TextUtils.isEmpty(config.title)) {
            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.addRule(ALIGN_BOTTOM, imageView.getId());
            titleLayoutParams.addRule(CENTER_HORIZONTAL);
            // In a tall box the caption is raised by half the height surplus: a 100 x 160 box
            // gives a 30 px bottom margin.
            if (width < height) {
                titleLayoutParams.bottomMargin = (height - width) / 2;
            }
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            // The truncation mode is parsed by name with TruncateAt.valueOf, which throws if the
            // string names no constant.
            textView.setEllipsize(TextUtils.TruncateAt.valueOf(yi.a_2.c(new byte[]{}, "")));
            textView.setTextColor(Color.BLACK);
            textView.setText(config.title);
            addView(textView, titleLayoutParams);
        }
    }

}
