/*
 * One static default Gson, created when the class loads and reused by every caller.
 */
package com.appsflyer;

import com.google.gson.Gson;

/** The one Gson the app maps its models and frames with (fields map by their own names). */
public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
