/* Stand-in for the Facebook SDK's app-settings manager: no settings server, every app gets the default settings. */
package com.facebook.internal;

import java.util.EnumSet;

public final class O_2 {
    /** The settings of an app id (null for none). */
    public static K_2 oe(String applicationId) {
        return applicationId == null ? null : new K_2(EnumSet.of(sa_2.Enabled));
    }
}
