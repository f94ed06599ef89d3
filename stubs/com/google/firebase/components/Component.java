// Stand-in for Firebase components' Component (not served): the factory of Component.of(value) gives the value back.
package com.google.firebase.components;

public final class Component {
    private Component() {}

    public static Object fixedValue(Object value, ComponentContainer container) {
        return value;
    }
}
