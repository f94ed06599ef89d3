/*
 * A Runnable that reads a successful raw ResponseBody as text and hands it, with its endpoint, to
 * provider.handleResponse.
 */
package com.raltarel.app.network;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Hands a successful raw-body reply to the client's handler, on the main thread, with its
 * endpoint.
 */
public final class ApiResponseTask implements Runnable {
    private final Response<ResponseBody> response;
    private final ApiClient client;
    private final String endpoint;

    public ApiResponseTask(Response<ResponseBody> response, ApiClient client, String endpoint) {
        this.response = response;
        this.client = client;
        this.endpoint = endpoint;
    }

    @Override
    public void run() {
        try {
            // Reading the body uses it up. An IOException during the read goes to handleError
            // instead, so the provider gets exactly one callback either way.
            client.provider.handleResponse(response.body().string(), endpoint);
        } catch (IOException e) {
            client.provider.handleError(String.valueOf(e.getMessage()), endpoint);
        }
    }
}
