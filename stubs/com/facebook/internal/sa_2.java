/* Stand-in for the Facebook SDK's smart-login options. */
package com.facebook.internal;

public enum sa_2 {
    Enabled
}
