/* Stand-in for the (relocated) Glide resource interface: a decoded value with its class and size. */
package com.appsflyer.glide.load.engine;

public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
