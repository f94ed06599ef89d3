package com.raltarel.app.network;

import android.os.Handler;
import android.os.Looper;

import androidx.constraintlayout.core.widgets.e;
import androidx.recyclerview.widget.g;
import androidx.room.m;
import androidx.room.o;

import com.raltarel.app.baseclass.RaltarelApp;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.constant.PlaybackUtils;
import com.raltarel.app.network.interfaces.ApiService;
import com.raltarel.app.network.interfaces.ResponseHandler;

import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class ApiClient {
    public final ResponseHandler provider;

    public ApiClient(ResponseHandler responseHandler) {
        this.provider = responseHandler;
    }

    /**
     * Kotlin-style default-argument bridge. Each bit of i replaces one argument before use: 2 sets
     * otp to "", 4 sets resend to "0", 8 sets is_registration to "0". For example, i = 6 defaults
     * otp and resend but keeps the given is_registration. mobile has no default bit.
     */
    public static void sendRegistrationOtp$default(ApiClient apiClient, String str, String str2, String str3, String str4, int i) {
        try {
            if ((i & 2) != 0) {
                str2 = "";
            }
            if ((i & 4) != 0) {
                str3 = "0";
            }
            if ((i & 8) != 0) {
                str4 = "0";
            }
            JSONObject jSONObject = g.d(apiClient, "otp", str2, "mobile", str);
            jSONObject.put("resend", str3);
            jSONObject.put("is_registration", str4);
            Retrofit b0Var = RaltarelApp.retrofit;
            ApiService apiService = (ApiService) e.a();
            String jSONObject2 = jSONObject.toString();
            Pattern pattern = PlaybackUtils.emailPattern;
            // The JSON text is AES-encrypted with the default IV and key before sending. The
            // endpoint string is what the posted handlers receive alongside the reply.
            apiClient.enqueueRequest(apiService.sendVerificationOtp(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "user/registration/send_verification_otp");
        } catch (Throwable t) {
            // Checked exceptions from JSONObject.put escape unchanged rather than wrapped.
            throw sneakyThrow(t);
        }
    }

    public final void getPageDetails(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("page_name", str);
            Retrofit b0Var = RaltarelApp.retrofit;
            ApiService apiService = (ApiService) e.a();
            String jSONObject2 = jSONObject.toString();
            Pattern pattern = PlaybackUtils.emailPattern;
            enqueueRequest(apiService.getPageDetails(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "pages/page_details");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void setVideoBookmark(String str, String str2, String str3, String str4, String str5, String str6) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("user_id", str);
            // Arguments do not follow key order: str3 fills "id" and str2 fills "video_id".
            jSONObject.put("id", str3);
            jSONObject.put("video_id", str2);
            jSONObject.put("time", str4);
            jSONObject.put("info", str5);
            jSONObject.put("for", str6);
            Retrofit b0Var = RaltarelApp.retrofit;
            ApiService apiService = (ApiService) e.a();
            String jSONObject2 = jSONObject.toString();
            Pattern pattern = PlaybackUtils.emailPattern;
            enqueueRequest(apiService.setVideoBookmark(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "courses/exam/set_video_bookmark");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void sendResetPasswordOtp(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("mobile", str);
            jSONObject.put("otp", str2);
            Retrofit b0Var = RaltarelApp.retrofit;
            ApiService apiService = (ApiService) e.a();
            String jSONObject2 = jSONObject.toString();
            Pattern pattern = PlaybackUtils.emailPattern;
            enqueueRequest(apiService.sendResetPasswordOtp(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "user/Mobile_auth/send_verification_otp_reset_password");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void getPostDetails(String str, String str2) {
        Retrofit b0Var = RaltarelApp.retrofit;
        RaltarelApp.RaltarelAppCompanion.getInstance();
        ((ApiService) RaltarelApp.getServiceProvider().getService()).getPostDetails("YOUR_API_KEY", str, "hindi", str2).enqueue(new ApiCallback(this, "post/post_details"));
    }

    public final void getDistLinks(String str) {
        Retrofit b0Var = RaltarelApp.retrofit;
        ApiService apiService = (ApiService) e.a();
        Pattern pattern = PlaybackUtils.emailPattern;
        // The string is encrypted as given, with no JSON wrapper, so callers must pass the full
        // payload text.
        enqueueRequest(apiService.getDistLinks(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), str)), "video_file_uploader/get_dist_links");
    }

    public final void updateVideoViewTime(String str, String str2, String str3, String str4, String str5) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("user_id", str);
            // str3 fills "course_id" and str2 fills "video_id", not in argument order. "type" is
            // always "1".
            jSONObject.put("course_id", str3);
            jSONObject.put("video_id", str2);
            jSONObject.put("total_time", str4);
            jSONObject.put("view_time", str5);
            jSONObject.put("type", "1");
            Retrofit b0Var = RaltarelApp.retrofit;
            ApiService apiService = (ApiService) e.a();
            String jSONObject2 = jSONObject.toString();
            Pattern pattern = PlaybackUtils.emailPattern;
            enqueueRequest(apiService.updateVideoViewTime(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jSONObject2)), "courses/course/update_video_view_time");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Sends the values as an encrypted JSON query (submitQuery); the reply is handled under the endpoint name. */
    public final void postRequest(android.app.Activity activity, String endpoint, java.util.Map<String, String> values) {
        ExtensionFunctionsKt.showProgressDialog(activity);
        String json = new JSONObject(values).toString();
        enqueueRequest(((ApiService) e.a()).submitQuery(PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), json)), endpoint);
    }

    /**
     * Shared dispatch for encrypted calls. Success, error reply and transport failure each post a
     * different task to the main Looper, carrying this client and the endpoint label.
     */
    public final void enqueueRequest(Call<String> bVar, final String str) {
        bVar.enqueue(new Callback<String>() {
            @Override
            public final void onFailure(Call<String> call, Throwable th) {
                ExtensionFunctionsKt.dismissProgressDialog();
                System.out.println((Object) (Thread.currentThread().getName() + ": end of myMethodName()"));
                new Handler(Looper.getMainLooper()).post(new o(2, th, ApiClient.this, str));
            }

            @Override
            public final void onResponse(Call<String> call, Response<String> zVar) {
                ExtensionFunctionsKt.dismissProgressDialog();
                // Same two-part success test as ApiCallback; anything else takes the error branch.
                if (zVar.isSuccessful() && zVar.code() == 200) {
                    long requestTime = zVar.raw().sentRequestAtMillis();
                    System.out.println((Object) (Thread.currentThread().getName() + ": end of myMethodName()"));
                    new Handler(Looper.getMainLooper()).post(new m(2, zVar, ApiClient.this, str));
                } else {
                    ExtensionFunctionsKt.dismissProgressDialog();
                    System.out.println((Object) (Thread.currentThread().getName() + ": end of myMethodName()"));
                    new Handler(Looper.getMainLooper()).post(new androidx.emoji2.text.g(5, zVar, ApiClient.this, str));
                }
            }
        });
    }

    // Rethrows checked exceptions (such as JSON errors) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write "throw sneakyThrow(t)" so the compiler treats the
        // path as ending. The method itself never returns.
        throw (T) thrown;
    }
}
