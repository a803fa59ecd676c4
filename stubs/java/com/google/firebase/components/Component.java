// Stand-in for Firebase's Component: the factories a component can be built with, each taking
// the value it was declared with and the container.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class Component {

    private Component() {
    }

    /**
     * An alias: the instance of another component type (value is its Class).
     */
    public static Object a(Object value, ComponentContainer container) {
        return container.get((Class<?>) value);
    }

    /**
     * A lazy value: what the Provider gives.
     */
    public static Object b(Object value, ComponentContainer container) {
        return ((Provider) value).get();
    }

    /**
     * A deferred reference: a Provider that looks up value's Class in the container when asked.
     */
    public static Object c(Object value, ComponentContainer container) {
        return (Provider) () -> container.get((Class<?>) value);
    }

    /**
     * A fixed instance: value itself.
     */
    public static Object d(Object value, ComponentContainer container) {
        return value;
    }

    /**
     * A delegated factory: what value, a ComponentFactory, creates from the container.
     */
    public static Object e(Object value, ComponentContainer container) {
        return ((ComponentFactory) value).create(container);
    }
}
