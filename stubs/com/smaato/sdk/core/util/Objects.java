/* Stand-in for the Smaato SDK's Objects helper (com.smaato.sdk.core.util.Objects). */
package com.smaato.sdk.core.util;

public class Objects {
    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
