package com.appsflyer;

import com.google.gson.Gson;

/** The one Gson the app maps its models and frames with (fields map by their own names). */
public class l_2 {
    private static final Gson GSON = new Gson();

    public static Gson Ts() {
        return GSON;
    }
}
