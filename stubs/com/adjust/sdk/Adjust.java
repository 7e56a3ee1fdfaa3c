/* Stand-in for the Adjust SDK (no Adjust server here: no adid). */
package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK (attribution): its server assigns the device an adid some time after install; no such
 * server is here, so there is no adid yet (null), as the SDK answers before that.
 */
public class Adjust {
    public static String getAdid() {
        return null;
    }
}
