/*
 * Shows a course's downloaded and in-progress videos in a list and keeps that list in step with
 * the download service. The fragment opens one shared Room database. It loads rows for the stored
 * user id and the argument course id through an activity-scoped DownloadViewModel, and pushes each
 * emitted list into DownloadedVideoAdapter while keeping a copy in downloadedVideos. While resumed
 * it listens to two local broadcasts: one carries result codes that trigger reloads, toasts or
 * coroutine follow-ups, and one carries per-video progress that swaps a single fresh row into the
 * list. Pause, resume and cancel taps come back through DownloadListener.
 */
package com.raltarel.app.download.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.myapp.android.download.interfaces.DownloadListener
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.databinding.UpcomingEventBinding
import com.raltarel.app.download.adapter.DownloadedVideoAdapter
import com.raltarel.app.downloadService.DownloadService
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.countVideos
import com.raltarel.app.room.dao.fetchStatus
import com.raltarel.app.room.table.DownloadVideoTable
import com.raltarel.app.room.viewModel.DownloadViewModel
import com.raltarel.app.room.viewModel.DownloadViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DownloadedVideoFragment : Fragment(),DownloadListener {

    private lateinit var binding: UpcomingEventBinding
    private lateinit var viewModel: DownloadViewModel
    internal lateinit var adapter:DownloadedVideoAdapter

    /**
     * Latest list handed to the adapter. It is null until the first non-null emission from
     * viewModel.videos, and is replaced wholesale on progress updates and deletions so positions
     * match what the adapter shows.
     */
    internal var downloadedVideos: List<DownloadVideoTable>? = null
    internal var  database: RaltarelDatabase?=null

    /**
     * Both start empty. userId is read from PrefsStore in onCreate and courseId from the
     * "course_id" argument, defaulting to empty when absent; every load, status fetch and count
     * query filters by this pair.
     */
    internal var userId = ""
    internal var courseId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

            // Create the shared database instance only once
            val app = RaltarelApp.getInstance()
            // Double-checked locking: the unlocked test skips the lock once the instance exists,
            // and the second test inside the lock stops two threads that both saw null from each
            // building a database.
            if (RaltarelDatabase.instance == null) {
                synchronized(RaltarelDatabase::class.java) {
                    if (RaltarelDatabase.instance == null) {
                        val builder = androidx.room.Room.databaseBuilder(app, RaltarelDatabase::class.java, RaltarelDatabase.DATABASE_NAME)
                        // Room applies these migrations when the database on disk has an older
                        // schema version than the current one.
                        builder.addMigrations(RaltarelDatabase.FIRST_MIGRATION, RaltarelDatabase.SECOND_MIGRATION, RaltarelDatabase.THIRD_MIGRATION)
                        RaltarelDatabase.instance = builder.build()
                    }
                }
            }
            database= RaltarelDatabase.instance

        arguments?.let {
            courseId = it.getString("course_id","")
        }

            val factory = DownloadViewModelFactory(database)
            // Scoped to the activity, so every fragment in the same activity gets the same
            // DownloadViewModel instance and the same videos LiveData.
            viewModel = ViewModelProvider(requireActivity(), factory)[DownloadViewModel::class.java]
        userId = PrefsStore.getInstance(requireContext()).load("user_id", "").toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and wrapped by hand in UpcomingEventBinding; the root must be a
        // RelativeLayout or the cast below throws ClassCastException.
        val dialogView: View = layoutInflater.inflate(R.layout.fragment_downaloded_video, null, false)
        val recyclerView = dialogView.findViewById<RecyclerView?>(R.id.rv_videos)
        // Fails at once with the resource name of rv_videos when the layout lacks it, instead of
        // failing later on first use of the list.
        if (recyclerView == null) {
            val resName: String = dialogView.resources.getResourceName(R.id.rv_videos)
            throw NullPointerException("Missing required view with ID: $resName")
        }
        binding= UpcomingEventBinding(dialogView as RelativeLayout, recyclerView)

       return binding.layout
    }



    /**
     * Listens on "video_download_service_receiver". Codes 3 and 2021 reload the list. -110 and
     * -111 show a toast and reload, while -101 only shows a toast. Codes 1 and 2 pass the video id
     * to completeReceiverUpdate, and code 6 passes it to VideoDownloadStartedCoroutine, each on an
     * IO coroutine. A missing result extra reads as -1, which matches no branch and is ignored.
     */
    private val serviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Result codes broadcast by DownloadService
            when (intent.getIntExtra("result", -1)) {
                // Code 6 is acted on only when videos is empty and the intent carries a videoId.
                6 -> {
                    val value = intent.getStringExtra("videoId")
                    if (videos.isEmpty()){
                        value?.let {
                            if (videos.isEmpty()){
                                CoroutineScope(Dispatchers.IO).launch { VideoDownloadStartedCoroutine(value) }
                            }
                        }
                    }
                }
                1, 2 -> {
                    val value = intent.getStringExtra("videoId")
                    value?.let {
                        CoroutineScope(Dispatchers.IO).launch { completeReceiverUpdate(value) }
                    }

                }
                2021 -> {
                    viewModel.loadVideos(userId,courseId)
                }
                3 -> {
                    viewModel.loadVideos(userId,courseId)
                }
                -101->{
                    context.showShortToast(getString(R.string.retrydownload))
                }
                -110->{
                    requireContext().showShortToast(getString(R.string.no_internet_connection))
                    viewModel.loadVideos(userId,courseId)
                }

                -111->{
                    requireContext().showShortToast("Server issue please retry again")
                    viewModel.loadVideos(userId,courseId)
                }

            }

        }
    }

    /**
     * Listens on "video_download_progress". For each videoId it reads the current row for this
     * user and course on an IO coroutine, then on the main thread puts that row at the matching
     * position and resubmits the list. Ids with no row, or not found in videos, are dropped.
     */
    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val videoId = intent.getStringExtra("videoId")

            videoId?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    // Fetch the updated video entry directly from the database
                    val videoEntry = database?.getDownloadVideoDao()?.fetchStatus(it,userId,courseId)
                    if (videoEntry!=null){
                        videoEntry.videoId
                        // Works on a copy of videos; the position found here is where the fresh
                        // row goes.
                        val updatedVideos = videos.toMutableList()
                        val index = updatedVideos.indexOfFirst { it.videoId == videoId }
                        if (index != -1) {
                            withContext(Dispatchers.Main) {
                                // A row read before the download finished must not replace the finished one.
                                if (getVideos()!![index].videoStatus == "Downloaded") return@withContext
                                // Update the specific item in the list
                                updatedVideos[index] = videoEntry

                                // Submit the new list to the adapter
                                adapter.updateVideos(updatedVideos)
                                downloadedVideos= updatedVideos
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Broadcasts sent while paused are not delivered to these receivers, and LocalBroadcastManager
     * does not replay them when onResume registers the receivers again.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(serviceReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(progressReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(serviceReceiver,
            IntentFilter("video_download_service_receiver"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(progressReceiver,
            IntentFilter("video_download_progress"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts before the observer is attached; LiveData hands its latest value to the
        // observer once it attaches.
        viewModel.loadVideos(userId,courseId)
        (requireActivity() as ViewActivity).binding!!.toolbarTitle.text = getString(R.string.downloading_video_status)


            adapter = DownloadedVideoAdapter(requireActivity(), this@DownloadedVideoFragment)
            binding.recyclerView.adapter = adapter


        // Each non-null list is copied to downloadedVideos and shown, then the LiveData is reset
        // to null so the same list is not redelivered to a later observer of this activity-scoped
        // view model. The null that the reset emits also reaches this observer and is skipped.
        viewModel.videos.observe(viewLifecycleOwner) {
            if (::adapter.isInitialized){
                if (it != null) {
                    viewModel.videos.value=null
                    downloadedVideos = it
                    adapter.updateVideos(it)
                }
            }
        }
    }


    override fun onDownloadsChanged() {
    }


    /**
     * Called through the listener given to the adapter. PAUSE and RESUME forward the id to
     * pauseVideo or resumeDownloadVideo on an IO coroutine. CANCEL removes files and the row,
     * depending on state. A null video or any other status does nothing.
     */
    override fun onVideoStatusChanged(
        position: Int,
        video: DownloadVideoTable?,
        status: String
    ) {
        when(status){
            "PAUSE" -> {
                video?.let {
                    CoroutineScope(Dispatchers.IO).launch { pauseVideo(it.videoId) }
                }
            }
            "RESUME" -> {
                video?.let {
                    CoroutineScope(Dispatchers.IO).launch { resumeDownloadVideo(it.videoId) }
                }
            }
            "CANCEL" -> {
                video?.let {
                    // Only these three statuses can be cancelled; any other status leaves the
                    // entry untouched.
                    if (it.videoStatus=="Downloading Pause" || it.videoStatus=="Downloading Running" || it.videoStatus=="Downloaded"){
                        // A video may have two copies under the app's external Pictures directory,
                        // .Videos/<fileName>.mp4 and .processing/<fileName>.mp4, and each is
                        // deleted only if present.
                        val file = File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/.Videos/" + it.fileName+ ".mp4")

                        val videoUnEncrypt =
                            File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/.processing/" + it.fileName+ ".mp4")
                        // A finished download (percentage 100) or a paused one has no live
                        // transfer, so both files and the row are removed at once.
                        if (it.percentage==100){
                            if (videoUnEncrypt.exists())
                                videoUnEncrypt.delete()

                            if (file.exists())
                                file.delete()
                            deleteVideoFromDB(position,video.videoId)
                        }else{
                            if (it.videoStatus=="Downloading Pause"){
                                if (videoUnEncrypt.exists())
                                    videoUnEncrypt.delete()

                                if (file.exists())
                                    file.delete()
                                deleteVideoFromDB(position,video.videoId)

                            }else{
                                // The video the service is transferring now is not deleted here;
                                // setting pendingAction to "cancel" asks the service to stop it.
                                if (DownloadService.serviceId==it.videoId){
                                    // Ask the running download to stop
                                    try {
                                        DownloadService.pendingAction = "cancel"
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }else{
                                    // A queued download: the service drops its waiting intent.
                                    requireContext().startService(Intent(requireContext(), DownloadService::class.java).setAction("cancel").putExtra("download_service_id", it.videoId))
                                    if (videoUnEncrypt.exists())
                                        videoUnEncrypt.delete()
                                    if (file.exists())
                                        file.delete()
                                    deleteVideoFromDB(position,video.videoId)
                                }
                            }

                        }
                    }


                }

            }
        }
    }

    /**
     * Calls countVideos for the id, user and course on IO, then on the main thread removes the
     * entry at position from a copy of getVideos() and resubmits it; an empty copy triggers a
     * reload instead. The returned value only gates the update, where any value of 0 or more
     * passes, and a null database or DAO skips it. position must still index the same entry, since
     * removeAt throws outside the list.
     */
    private fun deleteVideoFromDB(position: Int,videoId: String) {
        CoroutineScope(Dispatchers.IO).launch {
                database?.getDownloadVideoDao()?.countVideos(videoId,userId,courseId)?.let { req->
                    withContext(Dispatchers.Main) {
                        if (req>-1){
                            val mutableList = getVideos()!!.toMutableList()
                            if (!mutableList.isNullOrEmpty()){
                                mutableList.removeAt(position)
                                adapter.updateVideos(mutableList)
                                downloadedVideos = mutableList

                            }else{
                                viewModel.loadVideos(userId,courseId)

                            }
                        }
                    }

                }
            }
    }


     /**
      * Returns null before onViewCreated has built the adapter, so callers can check without
      * touching an uninitialized lateinit.
      */
     fun getAdapter(): DownloadedVideoAdapter? {
        if (this::adapter.isInitialized){
            return  this.adapter
        }else{
            return null
        }
    }

     /**
      * Null until the observer has received its first list.
      */
     fun getVideos(): List<DownloadVideoTable>? {
        if (this.downloadedVideos!=null){
            return  this.downloadedVideos
        }else{
            return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

}
