/*
 * In onCreate, this Application subclass builds two Retrofit clients the same way. One carries
 * AuthParamsInterceptor and is exposed statically as retrofit; the other carries
 * SessionParamsInterceptor and is wrapped in ServiceProvider. The static getters read fields set
 * in onCreate, so before it runs they return null, and getAppContext and getApiService throw
 * NullPointerException. Companion gives Kotlin callers an instance route to getAppContext.
 */
package com.raltarel.app.baseclass;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import com.raltarel.app.R;
import com.raltarel.app.network.interfaces.ApiService;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The application: holds the app context, the shared progress dialog and the REST clients. The
 * backend's base URL is the base_url string resource, or the raltarel.baseUrl system property
 * where it is set.
 */
public class RaltarelApp extends Application {
    public static Retrofit retrofit;
    public static ProgressDialog progressDialog;
    public static final Companion Companion = new Companion();
    private static RaltarelApp instance;
    private static ServiceProvider serviceProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        retrofit = buildRetrofit(new AuthParamsInterceptor());
        // getServiceProvider().getService() uses this session client, while getApiService() uses
        // retrofit from the line above.
        serviceProvider = new ServiceProvider(buildRetrofit(new SessionParamsInterceptor()).create(ApiService.class));
    }

    /** A client that puts the stored session's headers on each request through the interceptor. */
    private Retrofit buildRetrofit(Interceptor sessionHeaders) {
        String baseUrl = System.getProperty("raltarel.baseUrl", getString(R.string.base_url));
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(ScalarsConverterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(sessionHeaders).build()).build();
    }

    public static RaltarelApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException before onCreate, because instance is still null.
        return instance.getApplicationContext();
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static ApiService getApiService() {
        // Creates a new ApiService proxy on every call instead of caching one.
        return retrofit.create(ApiService.class);
    }

    public static ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    /** The client of the form-encoded post/* calls. */
    public static final class ServiceProvider {
        private final ApiService service;

        ServiceProvider(ApiService service) {
            this.service = service;
        }

        public ApiService getService() {
            return service;
        }
    }

    public static final class Companion {
        public Context getAppContext() {
            return RaltarelApp.getAppContext();
        }
    }
}
