/* Stand-in for the (relocated) Glide image loader's entry point: with(Context) gives a request manager. */
package com.appsflyer.glide;

import android.content.Context;

public final class Glide {
    public static RequestManager with(Context context) {
        // Gives a new manager on each call, while Glide keeps one per lifecycle.
        return new RequestManager();
    }
}
