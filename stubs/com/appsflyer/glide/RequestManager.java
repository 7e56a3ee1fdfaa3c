/* Stand-in for the (relocated) Glide request manager: load(url) starts a request. */
package com.appsflyer.glide;

public final class RequestManager {
    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
