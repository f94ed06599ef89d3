/*
 * Requests distribution links for a video with no local row, or hands one that has a row to
 * CheckDownloadedVideo on an IO thread. The request path stores the video and bitrate mode on the
 * fragment, shows a progress dialog and sends a JSON body of token, course, tile, device and
 * mobile fields.
 */
package com.raltarel.app.dashboard.fragment

import com.raltarel.app.constant.getAndroidId
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.room.RaltarelDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ProcessDownloadRequest(private val exists: Boolean, private val fragment: Layer3DataFragment, private val data: Layer3VideoData, private val database: RaltarelDatabase) {
    suspend fun run() {
        if (!exists) {
            fragment.isBitrateMode = true
            fragment.currentVideo = data
            showProgressDialog(fragment.requireActivity())
            val json = JSONObject()
            json.put("name", data.token)
            json.put("course_id", fragment.courseId)
            json.put("tile_id", fragment.tileId)
            json.put("type", "video")
            json.put("device_id", getAndroidId())
            json.put("device_type", "1")
            json.put("mobile", fragment.mobile)
            // The !! throws if apiClient is still null.
            fragment.apiClient!!.getDistLinks(json.toString())
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                CheckDownloadedVideo(database, data, fragment).run()
            }
        }
    }
}
