package com.google.android.exoplayer2.audio;

import com.raltarel.app.network.ApiClient;

/**
 * App code under an R8 name: reports a failed raw-body request, as androidx.room.o does.
 */
public final class b extends androidx.room.o {
    public b(int kind, Throwable error, ApiClient client, String endpoint) {
        super(kind, error, client, endpoint);
    }
}
