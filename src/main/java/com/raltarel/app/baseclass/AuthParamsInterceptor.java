package com.raltarel.app.baseclass;

import okhttp3.Interceptor;

public final class AuthParamsInterceptor implements Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.internal.http.RealInterceptorChain chain) throws java.io.IOException {
        retrofit2.b0 retrofit = RaltarelApp.retrofit;
        okhttp3.Request request = chain.request;
        request.getClass();
        java.util.Map tags;
        // The tags are copied so the new request does not share a mutable map with the original.
        if (request.tags.isEmpty()) {
            tags = new java.util.LinkedHashMap<>();
        } else {
            tags = new java.util.LinkedHashMap<>(request.tags);
        }

        okhttp3.HttpUrl url = request.url;
        String method = request.method;
        okhttp3.RequestBody body = request.body;

        okhttp3.Headers.Builder headersBuilder = request.headers.newBuilder();

        PrefsStore.SingletonFactory prefsFactory = PrefsStore.factory;
        // A missing key gives an empty string, so the header is still sent.
        String userId = String.valueOf(prefsFactory.getInstance(RaltarelApp.Companion.getAppContext()).load("user_id", ""));
        headersBuilder.e("userid", userId);
        headersBuilder.e("devicetype", "1");

        String jwt = String.valueOf(prefsFactory.getInstance(RaltarelApp.Companion.getAppContext()).load("jwt", ""));
        headersBuilder.e("jwt", jwt);
        headersBuilder.e("appversion", "36");

        // The url is checked before building because the new request cannot be built without one.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            okhttp3.Headers headers = headersBuilder.build();
            byte[] bArr = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            // An empty tag map becomes the shared empty map. Otherwise a read-only copy is frozen
            // for the new request.
            java.util.Map unmodifiableTags = tags.isEmpty() ? kotlin.collections.MapsKt.emptyMap() : java.util.Collections.unmodifiableMap(new java.util.LinkedHashMap<>(tags));
            return chain.proceed(new okhttp3.Request(url, method, headers, body, unmodifiableTags));
        }
    }
}
