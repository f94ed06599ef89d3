/*
 * A Runnable that turns a non-success Retrofit reply into one call to the client's
 * provider.handleError, passing the reply's message and the endpoint it came from.
 */
package com.raltarel.app.network;

import java.io.IOException;

import retrofit2.Response;

/**
 * Reports an error reply (not 200) to the client's handler, on the main thread,
 * with its endpoint. The message is the reply's error body, or its status text.
 */
public class ApiErrorReplyTask implements Runnable {
    private final Response<?> response;
    private final ApiClient client;
    private final String endpoint;

    public ApiErrorReplyTask(Response<?> response, ApiClient client, String endpoint) {
        this.response = response;
        this.client = client;
        this.endpoint = endpoint;
    }

    @Override
    public void run() {
        // The status text is the fallback when there is no error body or when reading the body
        // fails.
        String message = response.message();
        try {
            if (response.errorBody() != null) {
                // string() reads the whole error body as text and uses it up.
                message = response.errorBody().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        client.provider.handleError(message, endpoint);
    }
}
