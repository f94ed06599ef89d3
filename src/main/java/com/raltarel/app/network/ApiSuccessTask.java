/*
 * A Runnable that forwards an already converted String body and its endpoint to
 * provider.handleResponse.
 */
package com.raltarel.app.network;

import retrofit2.Response;

/**
 * Hands a successful String reply to the client's handler, on the main thread,
 * with its endpoint.
 */
public final class ApiSuccessTask implements Runnable {
    private final Response<String> response;
    private final ApiClient client;
    private final String endpoint;

    public ApiSuccessTask(Response<String> response, ApiClient client, String endpoint) {
        this.response = response;
        this.client = client;
        this.endpoint = endpoint;
    }

    @Override
    public void run() {
        // body() is passed on unchanged, and what to do with a null value is left to the provider.
        client.provider.handleResponse(response.body(), endpoint);
    }
}
