/* Stand-in for the (relocated) Glide decode options; no option is read by the callers. */
package com.appsflyer.glide.load;

public final class Options {
}
