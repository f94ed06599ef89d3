package com.raltarel.app.dashboard.fragment

import android.content.Context
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.RequestJson

/**
 * Sends the course-type request. It reads fragment.userId as user_id without reloading it,
 * so that field must already hold the id (HomeApiRequest sets it).
 */
internal class CourseTypeRequest(private val fragment: HomeFragment) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        showProgressDialog(fragment.requireActivity())
        // The body is AES-encrypted with the default IV and key. The string
        // "home/get_course_type_master" is the tag passed with this request.
        fragment.apiClient.enqueueRequest(
            RaltarelApp.retrofit.create(ApiService::class.java).getCourseTypeMaster(
                PlaybackUtils.encryptAes(
                    PlaybackUtils.buildDefaultIvKey(),
                    PlaybackUtils.buildDefaultCipherKey(),
                    RequestJson.of("user_id", fragment.userId, "status", "1").toString()
                )
            ), "home/get_course_type_master"
        )
    }
}
