package com.payu.checkoutpro.models;

import com.raltarel.app.network.ApiClient;

import retrofit2.Response;

/**
 * App code under an R8 name: reports an error raw-body reply, as androidx.emoji2.text.g does.
 */
public final class o extends androidx.emoji2.text.g {
    public o(int kind, Response<?> response, ApiClient client, String endpoint) {
        super(kind, response, client, endpoint);
    }
}
