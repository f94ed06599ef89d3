/*
 * Declares the HTTP calls of a Retrofit client. Each method maps to one POST endpoint, given as a
 * path relative to the base URL of the Retrofit instance that builds it. All but two methods send
 * a caller-built String as the whole request body and return the reply as a String, so the caller
 * forms the payload and parses the reply itself. The two post methods send form fields instead and
 * hand back the raw ResponseBody. Each returned Call runs once, by execute or enqueue; clone it to
 * send the same request again.
 */
package com.raltarel.app.network.interfaces;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations, so the Retrofit instance
 * needs a converter that can write a String body and read a String reply. The paths have no
 * leading slash, so they append to the base URL path, which Retrofit requires to end in a slash.
 */
public interface ApiService {

    /**
     * Each path string is used as written and nothing checks it at compile time, so a changed or
     * mistyped path only shows up as a server error at runtime.
     */
    @POST("courses/exam/get_pdf_data")
    Call<String> getPdfData(@Body String request);

    @POST("user/registration/cities")
    Call<String> getCities(@Body String request);

    @POST("home/upcoming_event")
    Call<String> getUpcomingEvents(@Body String request);

    @POST("user/registration")
    Call<String> registerUser(@Body String request);

    @POST("firebase/get_access_token")
    Call<String> getFirebaseAccessToken(@Body String request);

    @POST("courses/my_courses/get_list_of_my_courses")
    Call<String> getMyCourses(@Body String request);

    @POST("courses/exam/get_test_data")
    Call<String> getTestData(@Body String request);

    @POST("user/user_queries/get_query_replies")
    Call<String> getQueryReplies(@Body String request);

    @POST("courses/course/update_video_view_time")
    Call<String> updateVideoViewTime(@Body String request);

    @POST("home/home_api_2")
    Call<String> getHomeData(@Body String request);


    @POST("version/version/get_version")
    Call<String> getVersion(@Body String request);

    @POST("user/user_queries/get_my_queries")
    Call<String> getMyQueries(@Body String request);

    @POST("courses/my_courses/my_transactions")
    Call<String> getMyTransactions(@Body String request);

    @POST("user/registration/login_authentication_new")
    Call<String> loginAuthentication(@Body String request);

    /**
     * Form-encoded: Retrofit turns each argument into a URL-encoded name=value pair of the body
     * and leaves a null argument out of the form. The reply stays a raw ResponseBody, which the
     * caller must read and then close.
     */
    @FormUrlEncoded
    @POST("post/post_list")
    Call<ResponseBody> getPostList(
            @Field("secret_key") String secretKey,
            @Field("typeId") String typeId,
            @Field("medium") String medium,
            @Field("page") String page,
            @Field("categoryId") String categoryId
    );

    @POST("courses/Course/complete_course_transaction_new")
    Call<String> completeCourseTransaction(@Body String request);

    @POST("courses/exam/set_video_bookmark")
    Call<String> setVideoBookmark(@Body String request);

    @POST("home/all_course")
    Call<String> getAllCourses(@Body String request);

    @POST("courses/exam/get_basic_data")
    Call<String> getBasicData(@Body String request);

    @POST("home/count_get_notification")
    Call<String> getNotificationCount(@Body String request);

    @POST("user/user_queries/submit_query_reply")
    Call<String> submitQueryReply(@Body String request);

    @POST("user/user_profile/generate_s3_url")
    Call<String> generateS3Url(@Body String request);

    @POST("video_file_uploader/get_dist_links")
    Call<String> getDistLinks(@Body String request);

    @POST("user/registration/states")
    Call<String> getStates(@Body String request);

    @POST("home/get_course_type_master")
    Call<String> getCourseTypeMaster(@Body String request);

    @POST("user/Mobile_auth/send_verification_otp_reset_password")
    Call<String> sendResetPasswordOtp(@Body String request);

    @POST("fanwall/master_hit/content")
    Call<String> getFanwallContent(@Body String request);

    @POST("courses/exam/demo_video_and_pdf")
    Call<String> getDemoVideoAndPdf(@Body String request);

    @POST("user/user_queries/submit_query")
    Call<String> submitQuery(@Body String request);

    @POST("user/registration/update_password_via_otp")
    Call<String> updatePasswordViaOtp(@Body String request);

    @POST("user/registration/send_verification_otp")
    Call<String> sendVerificationOtp(@Body String request);

    @POST("pages/page_details")
    Call<String> getPageDetails(@Body String request);
    @POST("home/get_all_product")
    Call<String> getAllProducts(@Body String requestBody);

    @POST("home/video_assign_for_user")
    Call<String> assignVideoToUser(@Body String requestBody);

    @POST("home/get_notification")
    Call<String> getNotifications(@Body String requestBody);

    @POST("user/Profile_picture/update_profile_picture")
    Call<String> updateProfilePicture(@Body String requestBody);

    @POST("courses/course/apply_coupon_code")
    Call<String> applyCouponCode(@Body String requestBody);

    @POST("home/all_course")
    Call<String> getCourseList(@Body String requestBody);

    @POST("courses/exam/get_video_data")
    Call<String> getVideoData(@Body String requestBody);

    @POST("user/user_profile/user_login_issue")
    Call<String> reportLoginIssue(@Body String requestBody);

    @POST("courses/test_series/get_test_series_with_id")
    Call<String> getTestSeriesById(@Body String requestBody);

    @POST("courses/Course/initialize_course_transaction_new")
    Call<String> initializeCourseTransaction(@Body String requestBody);

    @POST("courses/Course/free_course_transaction")
    Call<String> enrollFreeCourse(@Body String requestBody);

    @POST("user/registration/stream_registration")
    Call<String> registerStream(@Body String requestBody);
    /**
     * Takes the same form fields as getPostList, except that a slug picks one post in place of the
     * page and category fields. The returned ResponseBody must also be closed after reading.
     */
    @FormUrlEncoded
    @POST("post/post_details")
    Call<ResponseBody> getPostDetails(
            @Field("secret_key") String secretKey,
            @Field("typeId") String typeId,
            @Field("medium") String medium,
            @Field("slug") String slug
    );

}
