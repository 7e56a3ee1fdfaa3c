/*
 * Stand-in for Firebase's component description (Firebase is not available here): the type it provides, whether it
 * is one member of a set of that type, what it needs and the factory that makes it.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class Component<T> {
    final Class<T> type;
    final boolean set;
    final List<Dependency> dependencies;
    final ComponentFactory<T> factory;

    private Component(Class<T> type, boolean set, List<Dependency> dependencies, ComponentFactory<T> factory) {
        this.type = type;
        this.set = set;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    /** A member of the set of the type, with the given value. */
    public static <T> Component<T> d(T value, Class<T> type) {
        return qa(type).a(container -> value).build();
    }

    /** Builds a member of the set of the type. */
    public static <T> Builder<T> qa(Class<T> type) {
        return new Builder<>(type, true);
    }

    /** Builds the one component of the type. */
    public static <T> Builder<T> pa(Class<T> type) {
        return new Builder<>(type, false);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final boolean set;
        private final List<Dependency> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        Builder(Class<T> type, boolean set) {
            this.type = type;
            this.set = set;
        }

        public Builder<T> a(Dependency dependency) {
            // This adds without checks, whereas Firebase's builder rejects a dependency on the
            // very type the component provides.
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> a(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("no factory for " + type.getName());
            }
            return new Component<>(type, set, dependencies, factory);
        }
    }
}
