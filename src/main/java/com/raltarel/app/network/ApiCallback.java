/*
 * Handles raw ResponseBody replies from Retrofit for one fixed endpoint name. Each outcome first
 * dismisses the progress dialog. It then posts one task to the main looper: ApiFailureTask when
 * the call itself fails, ApiResponseTask for a successful reply with status 200, or
 * ApiErrorReplyTask for any other reply. Each task receives the owning ApiClient and the endpoint
 * string.
 */
package com.raltarel.app.network;

import android.os.Handler;
import android.os.Looper;

import com.raltarel.app.constant.ExtensionFunctionsKt;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiCallback implements Callback<ResponseBody> {
    public final ApiClient client;
    public final String endpoint;

    public ApiCallback(ApiClient apiClient, String endpoint) {
        this.client = apiClient;
        this.endpoint = endpoint;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable error) {
        ExtensionFunctionsKt.dismissProgressDialog();
        System.out.println(Thread.currentThread().getName() + ": end of myMethodName()");
        // Runs the failure task on the main thread after the current message, not inside this
        // callback.
        new Handler(Looper.getMainLooper()).post(new ApiFailureTask(error, this.client, this.endpoint));
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        ExtensionFunctionsKt.dismissProgressDialog();
        // Both checks must hold. A successful status other than 200, such as 204, still goes to
        // the error-reply task.
        if (response.isSuccessful() && response.code() == 200) {
            System.out.println(Thread.currentThread().getName() + ": end of myMethodName()");
            new Handler(Looper.getMainLooper()).post(new ApiResponseTask(response, this.client, this.endpoint));
        } else {
            ExtensionFunctionsKt.dismissProgressDialog();
            System.out.println(Thread.currentThread().getName() + ": end of myMethodName()");
            new Handler(Looper.getMainLooper()).post(new ApiErrorReplyTask(response, this.client, this.endpoint));
        }
    }
}
