// Stand-in for Firebase's ComponentDiscovery: instantiates a component registrar by class name.
package com.google.firebase.components;

public final class ComponentDiscovery {

    private ComponentDiscovery() {
    }

    public static Object a(String registrarName) {
        try {
            return Class.forName(registrarName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not instantiate " + registrarName, e);
        }
    }
}
