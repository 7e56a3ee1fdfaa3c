/* Stand-in for Play services' keep-for-SDK marker annotation. */
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
