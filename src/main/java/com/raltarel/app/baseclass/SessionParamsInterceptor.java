package com.raltarel.app.baseclass;

import okhttp3.Interceptor;

public final class SessionParamsInterceptor implements Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.internal.http.RealInterceptorChain chain) throws java.io.IOException {
        retrofit2.b0 retrofit = RaltarelApp.retrofit;
        okhttp3.Request request = chain.request;
        request.getClass();
        java.util.Map tags;
        // The tags are copied so the rebuilt request never shares a mutable map with the one it
        // replaces.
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
        // The value is read from preferences on each request rather than cached. A missing key
        // yields an empty header value.
        String userId = String.valueOf(prefsFactory.getInstance(RaltarelApp.Companion.getAppContext()).load("user_id", ""));
        headersBuilder.e("userid", userId);
        headersBuilder.e("devicetype", "1");

        String jwt = String.valueOf(prefsFactory.getInstance(RaltarelApp.Companion.getAppContext()).load("jwt", ""));
        headersBuilder.e("jwt", jwt);
        headersBuilder.e("appversion", "36");

        // This runs before build because a request needs a url.
        if (url == null) {
            throw new IllegalStateException("url == null".toString());
        } else {
            okhttp3.Headers headers = headersBuilder.build();
            byte[] bArr = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            // No tags gives the shared empty map. Otherwise the request gets its own read-only
            // copy.
            java.util.Map unmodifiableTags = tags.isEmpty() ? kotlin.collections.MapsKt.emptyMap() : java.util.Collections.unmodifiableMap(new java.util.LinkedHashMap<>(tags));
            return chain.proceed(new okhttp3.Request(url, method, headers, body, unmodifiableTags));
        }
    }
}
