package androidx.room;

import com.raltarel.app.network.ApiClient;

import retrofit2.Response;

/**
 * App code under an R8 name: hands a successful String reply to the client's handler, on the main
 * thread, with its endpoint.
 */
public final class m implements Runnable {
    private final Response<String> response;
    private final ApiClient client;
    private final String endpoint;

    public m(int kind, Response<String> response, ApiClient client, String endpoint) {
        this.response = response;
        this.client = client;
        this.endpoint = endpoint;
    }

    @Override
    public void run() {
        client.provider.handleResponse(response.body(), endpoint);
    }
}
