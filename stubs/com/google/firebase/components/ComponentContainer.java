/* Stand-in for Firebase's component container (Firebase is not available here): hands out components by type. */
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    /** The one component of the type (null if none). */
    <T> T get(Class<T> type);

    /** All set components of the type. */
    <T> Set<T> j(Class<T> type);
}
