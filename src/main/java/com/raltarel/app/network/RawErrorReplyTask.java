package com.raltarel.app.network;

import retrofit2.Response;

/**
 * Reports an error reply of an ApiCallback (raw-body) call, as androidx.emoji2.text.g does.
 */
public final class RawErrorReplyTask extends androidx.emoji2.text.g {
    public RawErrorReplyTask(int kind, Response<?> response, ApiClient client, String endpoint) {
        super(kind, response, client, endpoint);
    }
}
