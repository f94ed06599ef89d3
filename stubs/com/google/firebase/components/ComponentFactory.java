// Stand-in for Firebase components' ComponentFactory (not served): builds a component's value.
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
