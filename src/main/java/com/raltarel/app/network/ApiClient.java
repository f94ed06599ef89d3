/*
 * Builds API requests as JSON, encrypts the JSON text with AES using PlaybackUtils' default IV and
 * key, and enqueues the resulting Retrofit call. enqueueRequest is the shared sink for those
 * calls. Its callback dismisses the progress dialog, then posts a failure, success or error-reply
 * task to the main thread, tagged with the endpoint string it was given. getPostDetails is the one
 * request that skips this path: it passes plain parameters to the service provider and uses
 * ApiCallback instead. Methods that build JSON wrap it in try blocks and rethrow any throwable
 * unchecked through sneakyThrow.
 */
package com.raltarel.app.network;

import android.os.Handler;
import android.os.Looper;

import com.raltarel.app.baseclass.RaltarelApp;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.constant.PlaybackUtils;
import com.raltarel.app.network.interfaces.ApiService;
import com.raltarel.app.network.interfaces.ResponseHandler;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiClient {
    /**
     * Set once at construction and never reassigned in this class.
     */
    public final ResponseHandler provider;

    public ApiClient(ResponseHandler responseHandler) {
        this.provider = responseHandler;
    }

    /**
     * Kotlin-style default-argument bridge. Each bit of mask replaces one argument before use: 2 sets
     * otp to "", 4 sets resend to "0", 8 sets is_registration to "0". For example, mask = 6 defaults
     * otp and resend but keeps the given is_registration. mobile has no default bit.
     */
    public static void sendRegistrationOtpWithDefaults(ApiClient apiClient, String mobile, String otp, String resend, String isRegistration, int mask) {
        try {
            if ((mask & 2) != 0) {
                otp = "";
            }
            if ((mask & 4) != 0) {
                resend = "0";
            }
            if ((mask & 8) != 0) {
                isRegistration = "0";
            }
            // The mask substitutions run before the JSON is built, so any defaulted value is what
            // gets sent.
            JSONObject jSONObject = RequestJson.of("otp", otp, "mobile", mobile);
            jSONObject.put("resend", resend);
            jSONObject.put("is_registration", isRegistration);
            ApiService apiService = RaltarelApp.getApiService();
            String jSONObject2 = jSONObject.toString();
            // Only the encrypted text reaches the service method. The endpoint string just labels
            // the reply for the posted task.
            apiClient.enqueueRequest(apiService.sendVerificationOtp(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "user/registration/send_verification_otp");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends {"page_name": pageName} encrypted. A JSON error from put is rethrown unchecked.
     */
    public final void getPageDetails(String pageName) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("page_name", pageName);
            ApiService apiService = RaltarelApp.getApiService();
            String jSONObject2 = jSONObject.toString();
            enqueueRequest(apiService.getPageDetails(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "pages/page_details");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * All six values go in as given. A null value makes JSONObject.put remove that key rather than
     * send it.
     */
    public final void setVideoBookmark(String userId, String videoId, String bookmarkId, String time, String info, String bookmarkFor) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("user_id", userId);
            // Arguments do not follow key order: bookmarkId fills "id" and videoId fills "video_id".
            jSONObject.put("id", bookmarkId);
            jSONObject.put("video_id", videoId);
            jSONObject.put("time", time);
            jSONObject.put("info", info);
            jSONObject.put("for", bookmarkFor);
            ApiService apiService = RaltarelApp.getApiService();
            String jSONObject2 = jSONObject.toString();
            enqueueRequest(apiService.setVideoBookmark(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "courses/exam/set_video_bookmark");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends mobile and otp exactly as passed. Unlike the registration bridge, otp has no default
     * here.
     */
    public final void sendResetPasswordOtp(String mobile, String otp) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("mobile", mobile);
            jSONObject.put("otp", otp);
            ApiService apiService = RaltarelApp.getApiService();
            String jSONObject2 = jSONObject.toString();
            enqueueRequest(apiService.sendResetPasswordOtp(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "user/Mobile_auth/send_verification_otp_reset_password");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void getPostDetails(String typeId, String postId) {
        // Enqueued straight on the service call, so the reply goes through ApiCallback's
        // ResponseBody handling, not enqueueRequest.
        RaltarelApp.getServiceProvider().getService().getPostDetails("YOUR_API_KEY", typeId, "hindi", postId).enqueue(new ApiCallback(this, "post/post_details"));
    }

    /**
     * Encrypts the caller's payload as is, with no JSON building. The caller must supply the full
     * request text, and no try block is needed.
     */
    public final void getDistLinks(String payload) {
        ApiService apiService = RaltarelApp.getApiService();
        enqueueRequest(apiService.getDistLinks(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), payload)), "video_file_uploader/get_dist_links");
    }

    public final void updateVideoViewTime(String userId, String videoId, String courseId, String totalTime, String viewTime) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("user_id", userId);
            // courseId fills "course_id" and videoId fills "video_id", not in argument order. "type" is
            // always "1".
            jSONObject.put("course_id", courseId);
            jSONObject.put("video_id", videoId);
            jSONObject.put("total_time", totalTime);
            jSONObject.put("view_time", viewTime);
            jSONObject.put("type", "1");
            ApiService apiService = RaltarelApp.getApiService();
            String jSONObject2 = jSONObject.toString();
            enqueueRequest(apiService.updateVideoViewTime(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "courses/course/update_video_view_time");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Sends the values as an encrypted JSON query (submitQuery); the reply is handled under the endpoint name. */
    public final void postRequest(android.app.Activity activity, String endpoint, java.util.Map<String, String> values) {
        // Shows the dialog before enqueuing. Every outcome in enqueueRequest's callback dismisses
        // it again.
        ExtensionFunctionsKt.showProgressDialog(activity);
        // Copies each map entry into the JSON, so an empty map sends "{}".
        String json = new JSONObject(values).toString();
        enqueueRequest(RaltarelApp.getApiService().submitQuery(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), json)), endpoint);
    }

    /**
     * Returns at once. The result arrives only through the posted tasks, so callers cannot read a
     * reply from this method.
     */
    public final void enqueueRequest(Call<String> call, final String endpoint) {
        call.enqueue(new Callback<String>() {
            @Override
            public final void onFailure(Call<String> call, Throwable error) {
                // Dismissed on every outcome, whether or not this request showed a dialog.
                ExtensionFunctionsKt.dismissProgressDialog();
                System.out.println(Thread.currentThread().getName() + ": end of myMethodName()");
                new Handler(Looper.getMainLooper()).post(new ApiFailureTask(error, ApiClient.this, endpoint));
            }

            @Override
            public final void onResponse(Call<String> call, Response<String> response) {
                ExtensionFunctionsKt.dismissProgressDialog();
                // Same rule as ApiCallback: only a successful reply with status exactly 200 counts
                // as success. Anything else goes to the error-reply task.
                if (response.isSuccessful() && response.code() == 200) {
                    System.out.println(Thread.currentThread().getName() + ": end of myMethodName()");
                    new Handler(Looper.getMainLooper()).post(new ApiSuccessTask(response, ApiClient.this, endpoint));
                } else {
                    ExtensionFunctionsKt.dismissProgressDialog();
                    System.out.println(Thread.currentThread().getName() + ": end of myMethodName()");
                    new Handler(Looper.getMainLooper()).post(new ApiErrorReplyTask(response, ApiClient.this, endpoint));
                }
            }
        });
    }

    // Rethrows checked exceptions (such as JSON errors) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original throwable propagates
        // unchanged. The RuntimeException return type is never produced and exists only so callers
        // can write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
