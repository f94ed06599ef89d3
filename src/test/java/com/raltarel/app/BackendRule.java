/*
 * Starts a server on port 0 before the class's tests, so the system picks a free port, and stops
 * it after them. Tests reach the server through the public field.
 */
package com.raltarel.app;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/**
 * Runs the backend stand-in on a free port for a test class and points the app at it.
 */
public final class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(0);
        System.setProperty("raltarel.baseUrl", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
