// Stand-in for Firebase components' ComponentDiscovery (not served): instantiates a registrar named in the manifest.
package com.google.firebase.components;

public final class ComponentDiscovery {
    private ComponentDiscovery() {}

    public static ComponentRegistrar instantiate(String name) {
        try {
            // A registrar class that cannot be found throws here, unlike Firebase, which logs it
            // and returns null.
            return (ComponentRegistrar) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new InvalidRegistrarException("Could not instantiate " + name, e);
        }
    }

    public static final class InvalidRegistrarException extends RuntimeException {
        InvalidRegistrarException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
