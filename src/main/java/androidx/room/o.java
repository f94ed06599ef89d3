package androidx.room;

import com.raltarel.app.network.ApiClient;

/**
 * App code under an R8 name: reports a failed request (no reply) to the client's handler, on the
 * main thread, with its endpoint.
 */
public class o implements Runnable {
    private final Throwable error;
    private final ApiClient client;
    private final String endpoint;

    public o(int kind, Throwable error, ApiClient client, String endpoint) {
        this.error = error;
        this.client = client;
        this.endpoint = endpoint;
    }

    @Override
    public void run() {
        client.provider.handleError(String.valueOf(error.getMessage()), endpoint);
    }
}
