package com.raltarel.app.dashboard.fragment

import android.content.Context
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.RequestJson

internal class HomeApiRequest(private val fragment: HomeFragment) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        // Reloads the stored user id into userId before the body is built, so this request
        // sends the current id. `!!` throws if PrefsStore.get returns null.
        fragment.userId = PrefsStore.get(
            fragment.requireContext()
        )!!.load("user_id", "").toString()
        // The body is encrypted the same way as the course-type request. "home/home_api_2" is the
        // tag passed with it.
        fragment.apiClient.enqueueRequest(
            RaltarelApp.retrofit.create(ApiService::class.java).getHomeData(
                PlaybackUtils.encryptAes(
                    PlaybackUtils.buildDefaultIvKey(),
                    PlaybackUtils.buildDefaultCipherKey(),
                    RequestJson.of("user_id", fragment.userId, "status", "1").toString()
                )
            ), "home/home_api_2"
        )
    }
}
