package com.payu.checkoutpro.models;

import com.raltarel.app.network.ApiClient;
import com.raltarel.app.network.ApiErrorReplyTask;

import retrofit2.Response;

/**
 * App code under an R8 name: reports an error raw-body reply, as ApiErrorReplyTask does.
 */
public final class o extends ApiErrorReplyTask {
    public o(int kind, Response<?> response, ApiClient client, String endpoint) {
        super(response, client, endpoint);
    }
}
