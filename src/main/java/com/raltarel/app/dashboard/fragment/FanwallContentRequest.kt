/*
 * Third request in HomeFragment's loading chain. It runs with a context and reads the fragment's
 * apiClient and userId.
 */
package com.raltarel.app.dashboard.fragment

import android.content.Context
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.baseclass.RaltarelApp
import org.json.JSONObject

/**
 * Requests fan-wall content for the fragment's user. The progress dialog is shown before the call,
 * and the JSON body is encrypted with the default key and IV before it is sent.
 */
class FanwallContentRequest(private val fragment: HomeFragment) : (Context) -> Unit {

    override fun invoke(context: Context) {
        showProgressDialog(fragment.requireActivity())
        val networkCall = fragment.apiClient
        val jsonObject = JSONObject()
        jsonObject.put("user_id", fragment.userId)
        val apiService = RaltarelApp.getApiService()
        // encryptAes takes the IV before the key. The second argument is the same name that
        // HomeFragment.handleResponse matches to fill the current-affairs and downloads lists.
        networkCall.enqueueRequest(
            apiService.getFanwallContent(
                PlaybackUtils.encryptAes(PlaybackUtils.buildDefaultIvKey(), PlaybackUtils.buildDefaultCipherKey(), jsonObject.toString())
            ),
            "fanwall/master_hit/content"
        )
    }
}
