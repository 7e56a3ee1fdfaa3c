/* Stand-in for the (relocated) Glide request manager: load(url) starts a request. */
package com.appsflyer.glide;

import android.content.Context;

public final class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
