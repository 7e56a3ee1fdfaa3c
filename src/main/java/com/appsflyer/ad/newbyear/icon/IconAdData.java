/*
 * Holds one icon ad's parsed settings; numeric fields are -1 when their key was missing.
 */
package com.appsflyer.ad.newbyear.icon;

public class IconAdData {
    public String id;
    public String title;
    public String description;
    public String type;
    public String linkType;
    public String url = "";
    public String extra;
    public long cooldownSeconds;
    public int maxShows;
    public long startTime;
}
