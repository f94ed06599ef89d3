/*
 * Interceptor that stamps every request with session headers before sending it on. It keeps the
 * request's own headers and overwrites userid and jwt with the stored preference values, empty
 * when unset. It also sets devicetype to 1 and appversion to 36, then proceeds with a copy of the
 * request that carries the merged headers.
 */
package com.raltarel.app.baseclass;

import okhttp3.Interceptor;

public final class SessionParamsInterceptor implements Interceptor {
    @Override
    public final okhttp3.Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();
        okhttp3.HttpUrl url = request.url();

        okhttp3.Headers.Builder headersBuilder = request.headers().newBuilder();

        PrefsStore.SingletonFactory prefsFactory = PrefsStore.factory;
        String userId = String.valueOf(prefsFactory.getInstance(RaltarelApp.Companion.getAppContext()).load("user_id", ""));
        headersBuilder.set("userid", userId);
        headersBuilder.set("devicetype", "1");

        String jwt = String.valueOf(prefsFactory.getInstance(RaltarelApp.Companion.getAppContext()).load("jwt", ""));
        headersBuilder.set("jwt", jwt);
        headersBuilder.set("appversion", "36");

        if (url == null) {
            throw new IllegalStateException("url == null");
        } else {
            okhttp3.Headers headers = headersBuilder.build();
            return chain.proceed(request.newBuilder().headers(headers).build());
        }
    }
}
