/* Stand-in for Firebase's component dependency (Firebase is not available here): a type a component needs. */
package com.google.firebase.components;

public final class Dependency {
    final Class<?> type;
    final boolean set;

    private Dependency(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    /** Needs the one component of the type. */
    public static Dependency ua(Class<?> type) {
        return new Dependency(type, false);
    }

    /** Needs the set of components of the type. */
    public static Dependency j(Class<?> type) {
        return new Dependency(type, true);
    }
}
