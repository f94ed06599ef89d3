/*
 * Shows the video or PDF items of one course topic and turns taps on them into playback, PDF
 * viewing, a download-quality sheet or deletion. onCreate reads the navigation arguments and the
 * stored mobile number. onViewCreated picks an adapter by content type and sends one encrypted
 * list request through ApiClient. handleResponse routes each reply by its endpoint string to fill
 * the adapter, or to build a quality model for the player or the download sheet. Before each
 * get_dist_links request, currentVideo and isBitrateMode must be set, because the reply is applied
 * to them. Two local broadcast receivers, registered only for video content while resumed, patch a
 * row's download progress and status.
 */
package com.raltarel.app.dashboard.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.getDeviceId
import com.raltarel.app.constant.hideProgress
import com.raltarel.app.constant.isAnyPackageInstalled
import com.raltarel.app.constant.isInternetAvailable
import com.raltarel.app.constant.onApiFailure
import com.raltarel.app.constant.setDebouncedClickListener
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showProgress
import com.raltarel.app.constant.showToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.dashboard.adapter.Layer3VideoAdapter
import com.raltarel.app.dashboard.adapter.VideoListAdapter
import com.raltarel.app.dashboard.interfaces.VideoListener
import com.raltarel.app.databinding.ContentBinding
import com.raltarel.app.download.adapter.BitrateListAdapter
import com.raltarel.app.download.interfaces.BitrateSelectionListener
import com.raltarel.app.model.AddBookMark
import com.raltarel.app.model.BitrateUrlsItem
import com.raltarel.app.model.LinkItem
import com.raltarel.app.model.QualityModel
import com.raltarel.app.model.layer3Model.AceessHeader
import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ApiService
import com.raltarel.app.network.interfaces.ResponseHandler
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.countVideos
import com.raltarel.app.room.dao.getVideo
import com.raltarel.app.room.table.DownloadVideoTable
import com.raltarel.app.room.viewModel.DownloadViewModel
import com.raltarel.app.room.viewModel.DownloadViewModelFactory
import com.raltarel.app.splash.SplashScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as ApiClient's response handler, as the list adapters' click listener and as the bitrate
 * sheet's selection listener, so all three feed their callbacks back into the shared fields below.
 */
class Layer3DataFragment : Fragment(), ResponseHandler, VideoListener, BitrateSelectionListener {

    /**
     * Each receiver is created once per fragment instance, so the object onResume registers is the
     * same one onPause unregisters.
     */
    private val progressReceiver = DownloadProgressReceiver()
    private val statusReceiver = DownloadStatusReceiver()

    /**
     * Cleared only in onDestroy and not in onDestroyView, so onCreateView can hand back the same
     * root and its RecyclerView adapter when the view is created again.
     */
    private var binding: ContentBinding? = null
    /**
     * Set only on the video path of onViewCreated; the receivers and updateLeftTime use it, and
     * the receivers are registered only when contentType is "video".
     */
    lateinit var videoAdapter: VideoListAdapter
    private lateinit var pdfAdapter: Layer3VideoAdapter
    lateinit var apiClient: ApiClient
    private lateinit var topicId: String
    private lateinit var viewModel: DownloadViewModel
    lateinit var userId: String
    lateinit var courseId: String
    private lateinit var title: String
    private lateinit var contentType: String
    private lateinit var bitrateAdapter: BitrateListAdapter
    /**
     * Rows from the local download table for this user and course. Only non-empty emissions
     * replace it, and the list handlers use it to mark rows already downloaded.
     */
    private var downloadedTables: ArrayList<DownloadVideoTable> = arrayListOf()
    /**
     * Chooses what a get_dist_links reply does: true opens the download sheet (set by the "video"
     * action), false opens the player (set by onVideoClick).
     */
    var isBitrateMode = false
    /**
     * The item the latest get_dist_links request was sent for. handleResponse writes the access
     * headers, quality model or file URL onto this object before passing it on.
     */
    lateinit var currentVideo: Layer3VideoData
    var mobile = ""

    /**
     * The item whose bitrates fill the open download sheet; onBitrateSelected rebuilds its list
     * from this item's quality model.
     */
    private lateinit var selectedVideo: Layer3VideoData

    /**
     * Both are reset when the sheet opens and are set only by onBitrateSelected, so the download
     * button refuses to start until a bitrate has been tapped.
     */
    private var downloadUrl = ""
    private var downloadKey = ""
    lateinit var tileId: String

    /**
     * Handles "video_download_progress" broadcasts. A broadcast changes a row only when its
     * course_id equals this fragment's courseId and its videoId matches a row; the row then shows
     * the sent percentage and the running status. For example, current_percentage 42 for video "7"
     * changes only row "7", to 42. A missing percentage extra counts as 0.
     */
    inner class DownloadProgressReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val videoId = intent.getStringExtra("videoId")
            val id = intent.getStringExtra("course_id")
            val percentage = intent.getIntExtra("current_percentage", 0)

            if (id == courseId && videoId != null) {
                // Find and update the specific video in your list
                val currentList = ArrayList(videoAdapter.currentList)
                val index = currentList.indexOfFirst { it.id == videoId }
                if (index >= 0) {
                    // The item is copied rather than changed in place so that the old list still
                    // holds the old values and the diff sees the row as changed.
                    val video = currentList[index].copy()
                    video.percentage = percentage
                    video.videoStatus = "Downloading Running"
                    currentList[index] = video
                    videoAdapter.submitList(currentList) // ListAdapter submit
                }
            }
        }
    }

    /**
     * Handles "video_download_service_receiver" broadcasts for this course. A result of 1 marks
     * the row as "Downloaded" at 100 and a result of 3 resets it to "Download" at 0. Any other
     * value, including -1 when the extra is missing, leaves the list unchanged.
     */
    inner class DownloadStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = intent.getIntExtra("result", -1)
            val videoId = intent.getStringExtra("videoId")
            val id = intent.getStringExtra("course_id")

            if (id == courseId) {
                if (result == 1 && videoId != null) {
                    val currentList = ArrayList(videoAdapter.currentList)
                    val index = currentList.indexOfFirst { it.id == videoId }
                    if (index >= 0) {
                        val video = currentList[index].copy()
                        video.percentage = 100
                        video.videoStatus = "Downloaded"
                        currentList[index] = video
                        videoAdapter.submitList(currentList)
                    }
                } else if (result == 3 && videoId != null) {
                    val currentList = ArrayList(videoAdapter.currentList)
                    val index = currentList.indexOfFirst { it.id == videoId }
                    if (index >= 0) {
                        val video = currentList[index].copy()
                        video.percentage = 0
                        video.videoStatus = "Download"
                        currentList[index] = video
                        videoAdapter.submitList(currentList)
                    }
                }
            }
        }
    }

    /**
     * Reads the navigation arguments, with missing keys becoming "". The fragment needs its
     * arguments: without them contentType and the other lateinit fields stay unset, and
     * onViewCreated fails on first access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            courseId = it.getString("course_id", "")
            topicId = it.getString("id", "")
            contentType = it.getString("type", "")
            tileId = it.getString("tileId", "")
            title = it.getString("title", "")
        }
        // The download view model is scoped to this fragment and built by a factory that is given
        // the Room database.
        val database = RaltarelDatabase.getInstance(RaltarelApp.getInstance())
        viewModel = ViewModelProvider(this, DownloadViewModelFactory(database))[DownloadViewModel::class.java]
        // Retrieve the string from PrefsStore
        val jStr = PrefsStore.getInstance(requireContext())
            .load("user_data", "")
            .toString()
        // Ensure the string is not empty and parse it
        if (jStr.isNotEmpty()) {
            // JSONObject throws on malformed stored text. Only "mobile" is read, and optString
            // yields "" when the key is absent, so get_dist_links then sends an empty mobile.
            val jsonObject = JSONObject(jStr)
            mobile = jsonObject.optString("mobile")
        }
    }

    /**
     * Returns the kept root when the binding still exists and inflates a new one only the first
     * time.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding?.root ?: run {
        binding = ContentBinding.inflate(layoutInflater, container, false)
        binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Only calls super; the binding deliberately outlives the view and is released in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * userId is read again on each view creation, before either list request or the download view
     * model needs it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userId = PrefsStore.getInstance(requireContext()).load("user_id", "")
            .toString()

        // The video path starts observing the local downloads for this user and course, then
        // fetches the remote list once.
        if (contentType == "video") {
            viewModel.loadVideos(userId, courseId)
            viewModel.videos.observe(viewLifecycleOwner) { downloadVideoEntities ->
                if (!downloadVideoEntities.isNullOrEmpty()) {
                    downloadedTables.clear()
                    downloadedTables.addAll(downloadVideoEntities)
                    val json = Gson().toJson(downloadVideoEntities)
                }
            }

            // The adapter, ApiClient and request are created once per fragment instance. When the
            // view is created again for the same instance, the kept adapter and its list are
            // reused and no new request is sent.
            if (!::videoAdapter.isInitialized) {
                apiClient = ApiClient(this)
                videoAdapter =
                    VideoListAdapter(requireActivity(), this, contentType)
                binding!!.recyclerView.adapter = videoAdapter
                // Without a connection no request is sent and the list stays empty, with no
                // message shown.
                if (requireActivity().isInternetAvailable()) {
                    requireActivity().showProgress()

                    // A topic whose title equals the extra-videos string resource loads the videos
                    // assigned to the user, and that request needs only user_id.
                    if (title == getString(R.string.extra_videos)) {
                        // Payload for the assigned videos API
                        val payload = JSONObject().apply {
                            put("user_id", userId)
                        }

                        // The JSON payload is encrypted with PlaybackUtils.encryptAes using the
                        // built IV and cipher keys. The second argument to enqueueRequest is the
                        // same endpoint string that handleResponse later receives as strType to
                        // choose the parser.
                        val quizAPI = RaltarelApp.retrofit.create(ApiService::class.java)
                        apiClient.enqueueRequest(
                            quizAPI.assignVideoToUser(
                                PlaybackUtils.encryptAes(
                                    PlaybackUtils.buildDefaultIvKey(),
                                    PlaybackUtils.buildDefaultCipherKey(),
                                    payload.toString()
                                )
                            ), "home/video_assign_for_user"
                        )
                    } else {
                        // Normal video fetch
                        val payload = JSONObject().apply {
                            put("user_id", userId)
                            put("id", courseId)
                            put("layer", "3")
                            put("topic_id", topicId)
                        }

                        val quizAPI = RaltarelApp.retrofit.create(ApiService::class.java)
                        apiClient.enqueueRequest(
                            quizAPI.getVideoData(
                                PlaybackUtils.encryptAes(
                                    PlaybackUtils.buildDefaultIvKey(),
                                    PlaybackUtils.buildDefaultCipherKey(),
                                    payload.toString()
                                )
                            ), "courses/exam/get_video_data"
                        )
                    }

                }
            }
        } else if (contentType == "pdf") {
            // The PDF path mirrors the video path: it creates the adapter once and sends the same
            // four-field payload to get_pdf_data, but registers no download receivers.
            if (!::pdfAdapter.isInitialized) {
                apiClient = ApiClient(this)
                pdfAdapter = Layer3VideoAdapter(
                    requireActivity(), this, contentType
                )
                binding!!.recyclerView.adapter = pdfAdapter
                if (requireActivity().isInternetAvailable()) {
                    requireActivity().showProgress()

                    val payload = JSONObject().apply {
                        put("user_id", userId)
                        put("id", courseId)
                        put("layer", "3")
                        put("topic_id", topicId)
                    }

                    val quizAPI = RaltarelApp.retrofit.create(ApiService::class.java)
                    apiClient.enqueueRequest(
                        quizAPI.getPdfData(
                            PlaybackUtils.encryptAes(
                                PlaybackUtils.buildDefaultIvKey(),
                                PlaybackUtils.buildDefaultCipherKey(),
                                payload.toString()
                            )
                        ), "courses/exam/get_pdf_data"
                    )
                }
            }
        }

        // The cast requires the fragment to be hosted by ViewActivity; any other host makes it
        // throw ClassCastException.
        val hostActivity = requireActivity() as ViewActivity
        val headerTitle = hostActivity.binding!!.toolbarTitle
        headerTitle.text = title

        // The host toolbar's download link opens the downloaded-videos screen filtered by this
        // course.
        hostActivity.binding!!.downloadText.setClickListener {
            val args = Bundle().apply {
                putString("course_id", courseId)
            }
            findNavController().navigate(
                R.id.action_layer3Data_to_downloadedVideoFragment, args
            )
        }

        // The player reports back through the activity's view model. "leftTime" has the form
        // remaining_videoId, for example "1200_57", which gives remaining time "1200" for row
        // "57". A value with no underscore is skipped, and parts after the second are ignored.
        val viewModelLeftTime = hostActivity.viewModel
        viewModelLeftTime.dataLiveData.observe(viewLifecycleOwner) { response ->
            if (!response.isNullOrEmpty()) {
                val split = response["leftTime"].toString().split("_").toTypedArray()
                if (split.size > 1) {
                    val bookMark =
                        Gson().fromJson(response["bookMark"].toString(), Array<AddBookMark>::class.java)
                            .toList()
                    updateLeftTime(split[0], split[1], bookMark)
                }
                // Clearing the value keeps the same result from being applied again when the
                // observer re-attaches; the null that follows is ignored by the empty check.
                hostActivity.viewModel.dataLiveData.value = null
            }
        }
    }

    /**
     * Puts the new remaining time and bookmarks on the row whose id matches. When no row matches,
     * the list is not resubmitted.
     */
    private fun updateLeftTime(leftTime: String, id: String, bookMark: List<AddBookMark>) {
        val list = ArrayList(videoAdapter.currentList)

        val index = list.indexOfFirst { it.id == id }
        if (index > -1) {
            val updatedItem = list[index].copy()
            updatedItem.remainingTime = leftTime
            updatedItem.bookmark = bookMark
            list[index] = updatedItem
            videoAdapter.submitList(list)
        }
    }

    /**
     * Runs countVideos for this video, user and course on the IO dispatcher, then resets the row
     * on the main thread when the count is above 0. The row is chosen by position, not by videoID,
     * so position must still point to that row in currentList when the result arrives.
     */
    fun deleteVideoFromDB(position: Int, videoID: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val database = RaltarelDatabase.getInstance(requireContext()) ?: return@launch
            val dao = database.downloadVideoDao ?: return@launch
            val deletedCount = dao.countVideos(videoID, userId, courseId)
            withContext(Dispatchers.Main) {
                // Reset the row so it can be downloaded again
                if (deletedCount > 0) {
                    val currentList = ArrayList(videoAdapter.currentList)
                    val video = currentList[position].copy()
                    video.percentage = 0
                    video.videoStatus = "Download"
                    currentList[position] = video
                    videoAdapter.submitList(currentList)
                }
            }
        }
    }

    /**
     * Opens the bitrate picker for one video. The URL and key are cleared first so that a choice
     * made in an earlier sheet cannot be reused.
     */
    fun showDownloadSheet(selectedVideo: Layer3VideoData) {
        this.selectedVideo = selectedVideo
        downloadUrl = ""
        downloadKey = ""
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.videosheetDialogTheme).apply {
                setContentView(R.layout.dialog_downloadable_videos)
                window?.attributes?.windowAnimations = R.style.PauseDialogAnimation
                setCancelable(false)
                setCanceledOnTouchOutside(true)
            }

        val rvDownload = bottomSheetDialog.findViewById<RecyclerView>(R.id.recyclerView)
        val downloadBtn = bottomSheetDialog.findViewById<TextView>(R.id.downloadBtn)
        // The bitrates are laid out in a two-column grid.
        rvDownload?.setLayoutManager(
            GridLayoutManager(
                context,
                2 // span count
            )
        )

        bitrateAdapter = BitrateListAdapter(this)
        rvDownload?.adapter = bitrateAdapter

        // With no quality model on the item, the sheet opens with an empty grid.
        val qualityModel = selectedVideo.qualityModel
        qualityModel?.let {
            bitrateAdapter.submitList(it.bitrateUrls)
        }


        if (!bottomSheetDialog.isShowing) {
            bottomSheetDialog.show()
        }

        // The button is debounced with 1000L as its interval. It proceeds only after a bitrate has
        // set downloadUrl, and it dismisses the sheet before starting the download.
        downloadBtn?.setDebouncedClickListener(1000L) {
            if (downloadUrl.isNotEmpty()) {
                bottomSheetDialog.dismiss()
                val url = downloadUrl
                val key = downloadKey

                if (!url.equals("", ignoreCase = true)) {

                    // The download job runs on the IO dispatcher with the database, the chosen
                    // item, this fragment, and the chosen URL and key. Nothing starts if
                    // getInstance returns null.
                    RaltarelDatabase.getInstance(requireActivity())?.let {
                        CoroutineScope(Dispatchers.IO).launch {
                            // The row (the key is its token) is written and DownloadService started.
                            VideoDownloadCoroutine(it, selectedVideo, this@Layer3DataFragment, url, key).run()
                        }
                    }
                } else {
                    requireActivity().showToast("Video Url Not Available")
                }
            } else {
                context?.showToast("Choose any of the options first")
            }
        }
    }

    /**
     * Navigates to the player with the item as a parcelable, so the quality model and access
     * headers set by handleResponse travel with it.
     */
    fun openVideoPlayer(selectedVideo: Layer3VideoData) {
        val remainingTime = selectedVideo.remainingTime
        val vBundle = Bundle().apply {
            putString("title", selectedVideo.title)
            putString("course_id", courseId)
            putString("tileId", tileId)
            putString("type", "video")
            putParcelable("videoData", selectedVideo)
        }
        findNavController().navigate(
            R.id.action_layer3Data_to_videoPlayerFragment, vBundle
        )
    }

    /**
     * Dispatches the adapter's row actions: "Offline Play", "Delete Video", "video" (the download
     * flow) and "pdf". Any other action string does nothing.
     */
    override fun onVideoAction(result: Layer3VideoData, action: String, position: Int) {
        // When a package from SplashScreenActivity.CONFLICTING_PACKAGES is installed, the activity
        // is finished and the action is dropped.
        if (isAnyPackageInstalled(SplashScreenActivity.CONFLICTING_PACKAGES, requireActivity().packageManager)) {
            Toast.makeText(
                requireContext(),
                "This app cannot run because a conflicting app is installed.",
                Toast.LENGTH_LONG
            ).show()
            requireActivity().finish()
        } else when (action) {
            "Offline Play" -> {
                // Looks up the stored download by video id ("" when the id is null), user and
                // course. The player opens only when a row is found; otherwise nothing happens.
                CoroutineScope(Dispatchers.IO).launch {
                    val database = RaltarelDatabase.getInstance(requireContext()) ?: return@launch
                    val dao = database.downloadVideoDao ?: return@launch
                    val downloadedVideo = dao.getVideo(result.id ?: "", userId, courseId)
                    withContext(Dispatchers.Main) {
                        if (downloadedVideo != null) {
                            OpenVideoPlayer(downloadedVideo, result, this@Layer3DataFragment).run()
                        }
                    }
                }
            }

            "Delete Video" -> {
                // The positive button's listener is given this fragment, the item and its
                // position; choosing "No" only closes the dialog.
                AlertDialog.Builder(requireContext()).setTitle("Delete entry")
                    .setMessage("Are You Sure You Want to Delete Video ?")
                    .setPositiveButton(context?.getString(R.string.yes), LayerVideoSaveClickListener(this, result, position))
                    .setNegativeButton("No", null).create().show()
            }

            "video" -> {
                // Downloading needs a connection and remaining time other than "" and "0". For
                // example, "0" shows the no-time toast, while "35" goes on to the local lookup.
                if (requireActivity().isInternetAvailable()) {
                    if (result.remainingTime.isNotEmpty() && !result.remainingTime.equals(
                            "0", ignoreCase = true
                        )
                    ) {
                        // A video that already has a local row gets no response. Otherwise the
                        // links are requested in bitrate mode, so the reply opens the download
                        // sheet instead of the player.
                        RaltarelDatabase.getInstance(requireActivity())?.let { database ->
                            CoroutineScope(Dispatchers.IO).launch {
                                val downloadedVideo = database.downloadVideoDao
                                    ?.findVideo(result.id, userId, courseId)
                                withContext(Dispatchers.Main) {
                                    // Not downloaded yet: fetch the links to offer the bitrates
                                    if (downloadedVideo == null) {
                                        isBitrateMode = true
                                        currentVideo = result
                                        val jBody = JSONObject().apply {
                                            put("name", result.token)
                                            put("course_id", courseId)
                                            put("tile_id", tileId)
                                            put("type", "video")
                                            put("device_id", getDeviceId())
                                            put("device_type", "1")
                                            put("mobile", mobile)
                                        }
                                        apiClient.getDistLinks(jBody.toString())
                                    }
                                }
                            }
                        }
                    } else {
                        requireActivity().showToast("No Time Left To Watch This Video..")
                    }
                } else {
                    requireActivity().showToast("Internet Connection Issue")
                }
            }

            "pdf" -> {
                // Hands the file URL to any app that can view it, unlike onVideoClick, which opens
                // the in-app PDF screen.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(result.fileUrl))
                startActivity(intent)
            }
        }
    }

    /**
     * Runs the same conflicting-package check as onVideoAction, then resolves a tap into a player
     * request, a toast or PDF navigation. Every path that sends no request calls hideProgress.
     */
    override fun onVideoClick(result: Layer3VideoData) {
        val splashActivity = requireActivity()
        val conflictDetected =
            isAnyPackageInstalled(SplashScreenActivity.CONFLICTING_PACKAGES, splashActivity.packageManager)
        /** finish if a conflicting app is installed */
        if (conflictDetected) {
            Toast.makeText(
                requireContext(),
                "This app cannot run because a conflicting app is installed.",
                Toast.LENGTH_LONG
            ).show()
            requireActivity().finish()
        } else {
            if (contentType == "video") {
                // Taps always play, so the reply must open the player and not the download sheet.
                isBitrateMode = false
                // videoType "1" with isLive "0" is requested without a time check.
                if (result.videoType == "1" && result.isLive == "0") {
                    currentVideo = result
                    val jBody = JSONObject().apply {
                        put("name", result.token)
                        put("course_id", courseId)
                        put("tile_id", tileId)
                        put("type", "video")
                        put("device_id", getDeviceId())
                        put("device_type", "1")
                        put("mobile", mobile)
                    }
                    apiClient.getDistLinks(jBody.toString())
                } else if (result.videoType == "0" && result.isVod == "1") {
                    if (result.remainingTime.isNotEmpty() && result.remainingTime.toLong() > 0) {
                        currentVideo = result
                        val jBody = JSONObject().apply {
                            put("name", result.token)
                            put("course_id", courseId)
                            put("tile_id", tileId)
                            put("type", "video")
                            put("device_id", getDeviceId())
                            put("device_type", "1")
                            put("mobile", mobile)
                        }
                        apiClient.getDistLinks(jBody.toString())
                    } else {
                        hideProgress()
                        requireActivity().showToast("No Time Left To Watch This Video..")
                    }
                } else {

                    // All other items are treated as live classes: only liveStatus "1" requests
                    // links, "0", "2" and "3" show their toasts, and any other value does nothing.
                    when (result.liveStatus) {
                        "0" -> {
                            hideProgress()
                            requireActivity().showToast("Live Class is Not Start")
                        }

                        "1" -> {
                            currentVideo = result
                            val jBody = JSONObject().apply {
                                put("name", result.token)
                                put("course_id", courseId)
                                put("tile_id", tileId)
                                put("type", "video")
                                put("device_id", getDeviceId())
                                put("device_type", "1")
                                put("mobile", mobile)
                            }
                            apiClient.getDistLinks(jBody.toString())
                        }

                        "2" -> {
                            hideProgress()
                            requireActivity().showToast("Live Class is Finished")
                        }

                        "3" -> {
                            hideProgress()
                            requireActivity().showToast("Live Class is Cancelled")
                        }
                    }

                }
            } else if (contentType == "pdf") {
                // PDFs open in the in-app viewer with URL, description and title, and no request
                // is made.
                hideProgress()
                val vBundle = Bundle().apply {
                    putString(
                        "url", result.fileUrl
                    )
                    putString("description", result.description)
                    putString("title", result.title)
                }
                findNavController().navigate(
                    R.id.action_layer3Data_to_pdfFragmentView, vBundle
                )
            }
        }
    }

    /**
     * Shows the message and then runs the app's shared API-failure handling.
     */
    override fun handleMessage(msgType: String) {
        requireActivity().showToast(msgType)
        requireActivity().onApiFailure()
    }

    /**
     * Parses each reply by the endpoint string it was sent with. Any exception, whether from bad
     * JSON, Gson or a null, is caught and only printed, so the list and the current item stay as
     * they were.
     */
    override fun handleResponse(strMessage: String, strType: String) {
        try {
            when (strType) {

                "courses/exam/get_pdf_data" -> {
                    // Parse top-level response
                    val jMain = JSONObject(strMessage)
                    // A missing data object, or an empty or missing list, leaves the adapter
                    // unchanged.
                    val dataObject = jMain.optJSONObject("data")
                    if (dataObject != null) {
                        val topicArray = dataObject.optJSONArray("list")
                        if (topicArray != null && topicArray.length() > 0) {
                            // Parse JSON array into Kotlin list
                            val listData = Gson().fromJson(
                                topicArray.toString(), Array<Layer3VideoData>::class.java
                            ).toList()
                            pdfAdapter.submitList(listData)
                        }
                    }
                }

                "video_file_uploader/get_dist_links" -> {

                    // Parse top-level response
                    val jMain = JSONObject(strMessage)
                    // This reply belongs to currentVideo, whose request was the last one sent. A
                    // "meta" key takes priority over "link".
                    val dataObject = jMain.optJSONObject("data")
                    if (dataObject != null) {
                        // The access headers are stored on the item before either path passes it
                        // on, so both the sheet and the player receive them.
                        if (dataObject.has("access_headers")) {
                            val linkArray = dataObject.optJSONArray("access_headers")
                            if (linkArray!!.length() > 0) {
                                val accessHeaderData = Gson().fromJson(
                                    linkArray.toString(),
                                    Array<AceessHeader>::class.java
                                ).toList()
                                currentVideo.accessheader = accessHeaderData
                            }
                        }
                        if (dataObject.has("meta")) {
                            val metaData = dataObject.optString("meta")
                            // In bitrate mode the meta text is parsed for downloadable bitrates,
                            // and the sheet opens only when at least one is found. Otherwise
                            // nothing is shown.
                            if (isBitrateMode) {
                                // Extracts the bitrate URLs shown in the download sheet
                                val qualityModel = PlaybackUtils.parseMpdQualities(
                                    currentVideo.token,
                                    metaData
                                )
                                if (qualityModel.bitrateUrls.isNotEmpty()) {
                                    currentVideo.qualityModel = qualityModel
                                    showDownloadSheet(currentVideo)
                                }
                            } else {
                                // Extracts the playable links
                                val qualityModel = PlaybackUtils.parseLinkQualities(
                                    currentVideo.token,
                                    metaData
                                )
                                // The player opens only when at least one playable link was
                                // parsed; an empty result opens nothing.
                                if (qualityModel.link.isNotEmpty()) {
                                    currentVideo.qualityModel = qualityModel
                                    openVideoPlayer(currentVideo)
                                }
                            }
                        } else if (dataObject.has("link")) {
                            // For videoType "4" or "1", the link is kept as the item's fileUrl and
                            // opened in WebYoutubeActivity with the same extras the player route
                            // uses.
                            if (currentVideo.videoType == "4" || currentVideo.videoType == "1") {
                                val link = dataObject.optString("link")
                                currentVideo.fileUrl = link
                                val arguments = Bundle().apply {
                                    putString("title", currentVideo.title)
                                    putString("course_id", courseId)
                                    putString("tileId", tileId)
                                    putString("type", "video")
                                    putParcelable("videoData", currentVideo)
                                }

                                val intent =
                                    Intent(
                                        requireActivity(),
                                        WebYoutubeActivity::class.java
                                    )
                                intent.putExtras(arguments)
                                startActivity(intent)
                            } else {
                                val jObj = JSONObject(dataObject.toString())
                                if (jObj.has("link")) {
                                    // A JSON array of links is read by Gson as a full QualityModel
                                    // from the data object. A single string becomes one LinkItem
                                    // labelled "360". For example, data {"link": "<url>"} gives a
                                    // one-entry quality list.
                                    if (jObj.get("link") is JSONArray) {
                                        val qualityModel = Gson().fromJson(
                                            dataObject.toString(),
                                            QualityModel::class.java
                                        )
                                        currentVideo.qualityModel = qualityModel
                                        openVideoPlayer(currentVideo)
                                    } else {
                                        val model = QualityModel()
                                        val linksList: ArrayList<LinkItem> = ArrayList()
                                        val link = dataObject.optString("link")
                                        linksList.add(LinkItem("360", link))
                                        model.link = linksList
                                        currentVideo.qualityModel = model
                                        openVideoPlayer(currentVideo)
                                    }
                                }
                            }
                        }
                    }
                }

                "courses/exam/get_video_data" -> {
                    // Parse top-level response
                    val jMain = JSONObject(strMessage)
                    val dataObject = jMain.optJSONObject("data")
                    if (dataObject != null) {
                        // A missing or empty list leaves the adapter unchanged.
                        val linkArray = dataObject.optJSONArray("list")
                        if (linkArray != null && linkArray.length() > 0) {
                            val listData = Gson().fromJson(
                                linkArray.toString(), Array<Layer3VideoData>::class.java
                            ).toMutableList()

                            // For example, local rows {videoId "7", 100} and {"9", 40} set row 7
                            // to 100, while row 9 keeps the server value. Only percentage is
                            // changed here, not videoStatus.
                            if (!downloadedTables.isNullOrEmpty()) {
                                // Mark the videos that are fully downloaded
                                val matchingIndices =
                                    listData.indices.filter { index1 ->
                                        val video = listData[index1]
                                        downloadedTables.any { table ->
                                            table.videoId == video.id && table.percentage == 100
                                        }
                                    }

                                matchingIndices.forEach { index1 ->
                                    listData[index1].percentage = 100
                                }
                            }

                            videoAdapter.submitList(listData.toList())
                        }
                    }
                }

                "home/video_assign_for_user" -> {
                    // Unlike get_video_data, this reply carries the array directly under "data".
                    val linkArray = JSONObject(strMessage).optJSONArray("data")
                    if (linkArray != null && linkArray.length() > 0) {
                        val listData = Gson().fromJson(
                            linkArray.toString(), Array<Layer3VideoData>::class.java
                        ).toMutableList()

                        if (!downloadedTables.isNullOrEmpty()) {
                            // Mark the videos that are fully downloaded
                            val matchingIndices =
                                listData.indices.filter { index1 ->
                                    val video = listData[index1]
                                    downloadedTables.any { table ->
                                        table.videoId == video.id && table.percentage == 100
                                    }
                                }

                            matchingIndices.forEach { index1 ->
                                listData[index1].percentage = 100
                            }

                            // These are the local download ids that no longer appear in the
                            // assigned list; they are collected only when downloadedTables is
                            // non-empty.
                            val idsToDelete = downloadedTables.map { it.videoId }
                                .filter { it !in listData.map { data -> data.id } }

                            // Remove downloads of videos that are no longer listed
                            if (!idsToDelete.isNullOrEmpty()) {
                                val mediaLocation =
                                    requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
                                            "/.Videos/"
                                val extractionLocation =
                                    requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath +
                                            "/.processing/"

                                // deleteVideo runs for each such id, scoped to this user and
                                // course, on the IO dispatcher, while the list below is submitted
                                // without waiting for it.
                                RaltarelDatabase.getInstance(requireActivity())?.let { database ->
                                    CoroutineScope(Dispatchers.IO).launch {
                                        idsToDelete.forEach { videoId ->
                                            database.downloadVideoDao?.deleteVideo(videoId, userId, courseId)
                                        }
                                    }
                                }
                            }
                        }

                        // expireTill is the validity multiplied by 1000, as text; for example,
                        // validity "1700" gives "1700000". toLong throws on a non-numeric value,
                        // which ends the handler before submitList.
                        listData.forEach { video ->
                            video.expireTill =
                                (video.validity.toLong() * 1000).toString()
                        }

                        videoAdapter.submitList(listData.toList())
                    }
                }
            }
        } catch (response1: Exception) {
            response1.printStackTrace()
        }
    }

    /**
     * Marks the tapped bitrate in the sheet and remembers its URL and key for the download button.
     * The items are cleared in place, so the flags change on the objects that selectedVideo's
     * quality model also holds, because ArrayList(it) copies only the list. Only the tapped entry
     * is replaced by a copy with its flag flipped. The URL and key are taken from the tapped item
     * on every tap.
     */
    override fun onBitrateSelected(bitrateUrls: BitrateUrlsItem, pos: Int) {
        val updatedList = selectedVideo.qualityModel?.bitrateUrls?.let { ArrayList(it) }

        // First, unselect all
        updatedList!!.forEachIndexed { index, _ ->
            updatedList[index].selectStatus = false
        }

        // Toggle the clicked one
        val selectedItem = bitrateUrls.copy()
        selectedItem.selectStatus = !selectedItem.selectStatus
        updatedList[pos] = selectedItem

        // Submit updated list
        bitrateAdapter.submitList(updatedList)
        downloadUrl = bitrateUrls.download
        downloadKey = bitrateUrls.key
    }


    /**
     * Unregisters only for video content, matching onResume. Progress and status broadcasts sent
     * while paused are not applied to the list.
     */
    override fun onPause() {
        super.onPause()
        if (contentType == "video") {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(statusReceiver)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(progressReceiver)
        }
    }

    /**
     * Listens only while resumed, so rows update live from the download service's status and
     * progress actions.
     */
    override fun onResume() {
        super.onResume()

        if (contentType == "video") {

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                statusReceiver, IntentFilter("video_download_service_receiver")
            )

            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                progressReceiver, IntentFilter("video_download_progress")
            )

        }
    }

    /**
     * Only shows the error, unlike handleMessage, which also runs onApiFailure.
     */
    override fun handleError(errMessage: String, strType: String) {
        requireActivity().showToast(errMessage)
    }


    override fun onDetach() {
        super.onDetach()
    }
}
