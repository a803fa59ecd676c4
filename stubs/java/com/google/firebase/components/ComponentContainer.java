// Stand-in for Firebase's ComponentContainer (ComponentRuntime): the instances of the registered
// components, by type.
package com.google.firebase.components;

import java.util.HashMap;

public class ComponentContainer {

    private final HashMap<Class<?>, Object> instances = new HashMap<>();

    public void put(Class<?> type, Object instance) {
        instances.put(type, instance);
    }

    public Object get(Class<?> type) {
        return instances.get(type);
    }
}
