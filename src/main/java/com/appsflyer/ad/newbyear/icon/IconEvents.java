/*
 * Holds string constants: event names reported for an icon (impression, click, rewarded, rewarded
 * click), an empty value, and icon type values for store, URL and popup box actions.
 */
package com.appsflyer.ad.newbyear.icon;

public class IconEvents {

    /**
     * 展示
     */
    public static final String IMPRESSION = "impression";

    public static final String CLICK = "click";

    public static final String REWARDED = "rewarded";

    public static final String REWARDED_CLICK = "rewardedClick";

    public static final String EMPTY = "";

    //图标的类型定义, 点击icon到商店
    public static final String STORE = "store";
    //图标的类型定义, 点击icon到网页
    public static final String URL = "url";
    //图标的类型定义, 点击icon弹出
    public static final String BOX = "box";

    public static final String APPLUCK = "appluck";


}
