package com.raltarel.app.download.fragment

import com.raltarel.app.room.table.DownloadVideoTable

/** The list the fragment shows, or an empty list before the first one has loaded. */
internal val DownloadedVideoFragment.videos: List<DownloadVideoTable>
    get() = getVideos() ?: emptyList()
