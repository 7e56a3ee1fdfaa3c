/* Stand-in for the (relocated) Glide resource decoder interface. */
package com.appsflyer.glide.load;

import com.appsflyer.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
    /**
     * Glide declares both methods as throwing IOException, and these do not.
     */
    boolean handles(T source, Options options);

    Resource<Z> decode(T source, int width, int height, Options options);
}
