/*
 * A Runnable that passes a transport failure's message and its endpoint to provider.handleError.
 */
package com.raltarel.app.network;

/**
 * Reports a failed request (no reply) to the client's handler, on the main thread,
 * with its endpoint.
 */
public final class ApiFailureTask implements Runnable {
    private final Throwable error;
    private final ApiClient client;
    private final String endpoint;

    public ApiFailureTask(Throwable error, ApiClient client, String endpoint) {
        this.error = error;
        this.client = client;
        this.endpoint = endpoint;
    }

    @Override
    public void run() {
        // String.valueOf turns a null exception message into the text "null", so handleError never
        // receives null.
        client.provider.handleError(String.valueOf(error.getMessage()), endpoint);
    }
}
