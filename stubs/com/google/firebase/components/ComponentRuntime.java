/*
 * Stand-in for Firebase's component runtime (Firebase is not available here): holds the registered components and the
 * app Context, checks that what each needs is there, and makes each component once, when it is first asked for.
 */
package com.google.firebase.components;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComponentRuntime implements ComponentContainer {
    private final Context context;
    private final List<Component<?>> components;
    private final Map<Component<?>, Object> instances = new HashMap<>();

    public ComponentRuntime(Context context, List<Component<?>> components) {
        this.context = context;
        this.components = components;
        for (Component<?> component : components) {
            for (Dependency dependency : component.dependencies) {
                // Only a missing single-component dependency is checked here, with an
                // IllegalStateException; Firebase's runtime also rejects dependency cycles, with
                // its own exception types.
                if (!dependency.set && dependency.type != Context.class && find(dependency.type) == null) {
                    throw new IllegalStateException(component.type.getName() + " needs " + dependency.type.getName());
                }
            }
        }
    }

    private Component<?> find(Class<?> type) {
        for (Component<?> component : components) {
            if (!component.set && component.type == type) {
                return component;
            }
        }
        return null;
    }

    private synchronized Object instance(Component<?> component) {
        Object instance = instances.get(component);
        if (instance == null) {
            instance = component.factory.create(this);
            instances.put(component, instance);
        }
        return instance;
    }

    @Override
    public <T> T get(Class<T> type) {
        if (type == Context.class) {
            return type.cast(context);
        }
        Component<?> component = find(type);
        return component == null ? null : type.cast(instance(component));
    }

    @Override
    public <T> Set<T> j(Class<T> type) {
        Set<T> set = new HashSet<>();
        for (Component<?> component : components) {
            if (component.set && component.type == type) {
                set.add(type.cast(instance(component)));
            }
        }
        return set;
    }
}
