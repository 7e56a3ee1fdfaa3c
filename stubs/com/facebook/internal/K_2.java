/* Stand-in for the Facebook SDK's fetched app settings: only the smart-login options. */
package com.facebook.internal;

import java.util.EnumSet;

public final class K_2 {
    private final EnumSet<sa_2> smartLoginOptions;

    K_2(EnumSet<sa_2> smartLoginOptions) {
        this.smartLoginOptions = smartLoginOptions;
    }

    /** The smart-login options. */
    public EnumSet<sa_2> nz() {
        return smartLoginOptions;
    }
}
