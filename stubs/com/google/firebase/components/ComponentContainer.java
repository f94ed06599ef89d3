// Stand-in for Firebase components' ComponentContainer (not served): the container a factory builds from.
package com.google.firebase.components;

public interface ComponentContainer {
}
