/*
 * Opens the downloaded-videos screen through the fragment's navigation controller, passing the
 * fragment's course id under the "course_id" key.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.raltarel.app.R

class NavigateToDownloadedVideos(private val fragment: Layer3DataFragment) {
    suspend fun run() {
        val bundle = Bundle()
        bundle.putString("course_id", fragment.courseId)
        fragment.findNavController().navigate(R.id.action_layer3Data_to_downloadedVideoFragment, bundle)
    }
}
