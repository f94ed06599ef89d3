/*
 * Plays a downloaded video whose first bytes are XOR-scrambled on disk with the video's token,
 * unscrambling them just before the player opens the file and scrambling them again once it is
 * released. The player is built by the companion's initPlayer and torn down by releasePlayer, on
 * onStart/onStop above API 23 and onResume/onPause at or below it, so getVideoFile's header flip
 * always comes in pairs. A countdown of the remaining watch time runs only while the player is
 * ready and playing, and onPause reports the time left to the server. A watermark with the user's
 * mobile number keeps hopping to random spots over the player through a pre-draw listener loop.
 * Bookmarks live in a list adapter that server responses update, and on exit the time left and the
 * bookmarks are handed to the hosting ViewActivity's view model.
 */
package com.raltarel.app.download.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.constant.PausableCountDown
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.dismissProgressDialog
import com.raltarel.app.constant.isDeveloperOptionsEnabled
import com.raltarel.app.constant.isInternetAvailable
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.dashboard.adapter.BookmarkAdapter
import com.raltarel.app.dashboard.interfaces.BookmarkListener
import com.raltarel.app.databinding.DialogBinding
import com.raltarel.app.databinding.VideoPlayerBinding
import com.raltarel.app.model.AddBookMark
import com.raltarel.app.model.player.ExoPlayerFragmentModel
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.table.DownloadVideoTable
import com.raltarel.app.room.viewModel.DownloadViewModel
import com.raltarel.app.room.viewModel.DownloadViewModelFactory

import java.io.File
import java.io.RandomAccessFile
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ThreadLocalRandom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Fragment that is also the ApiClient's ResponseHandler (bookmark and view-time replies arrive in
 * handleResponse, handleError and handleMessage) and the BookmarkAdapter's BookmarkListener;
 * player and trackSelector are always created together in initPlayer and cleared together in
 * releasePlayer.
 */
class
  DownloadVideoPlayerFragment : Fragment(), ResponseHandler, BookmarkListener {

    // One-shot pre-draw listener that moves floatingTextNew after the player view is measured,
    // then starts the next round, so the watermark keeps relocating for as long as the fragment
    // stays added and the view keeps drawing.
    class PreDrawPlacer(private val binding: VideoPlayerBinding, private val fragment: DownloadVideoPlayerFragment) :
        ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removing itself first makes each registration run only once; returning true lets the
            // pending frame draw.
            binding.exoPlayer.viewTreeObserver.removeOnPreDrawListener(this)
            try {
                val height = binding.exoPlayer.measuredHeight
                val width = binding.exoPlayer.measuredWidth

                    // Fallback offset used when the text is not measured yet or is larger than the
                    // player.
                    var randomX = 5
                    var randomY = 5

                    if (binding.floatingTextNew.width > 0  && (width - binding.floatingTextNew.width) > 0) {
                        // nextInt(origin, bound) picks from [text width, width - text width): a
                        // 1000 px player with 200 px text gives x in 200..799; if the player is
                        // less than twice the text width the bound is not above the origin,
                        // nextInt throws IllegalArgumentException, and the catch below leaves both
                        // coordinates as they were.
                        randomX = ThreadLocalRandom.current().nextInt(binding.floatingTextNew.width, width - binding.floatingTextNew.width)
                    }

                    if (binding.floatingTextNew.height > 0  && (height - binding.floatingTextNew.height) > 0) {
                        randomY = ThreadLocalRandom.current().nextInt(binding.floatingTextNew.height, height - binding.floatingTextNew.height)
                    }

                    // Keeps the right edge inside the player; it only shifts when the fallback x
                    // of 5 is used with text wider than width - 5.
                    if(randomX + binding.floatingTextNew.width > width) {
                        binding.floatingTextNew.x = (randomX - binding.floatingTextNew.width).toFloat()
                    } else {
                        binding.floatingTextNew.x = randomX.toFloat()
                    }

                    if(randomY + binding.floatingTextNew.height > height) {
                        binding.floatingTextNew.y = (randomY - binding.floatingTextNew.height).toFloat()
                    } else {
                        binding.floatingTextNew.y = randomY.toFloat()
                    }


            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            // Made visible even when placement threw, so the text never stays hidden after
            // placeRandomlyAfterLayout hid it.
            binding.floatingTextNew.visibility = View.VISIBLE

            // The no-argument Handler binds to the current thread's looper, the UI thread here, so
            // PlacerCallback's post comes back to the UI thread.
            val handler = Handler()
            // The background thread only goes through runIfAdded, so the chain stops once the
            // fragment is no longer added.
            val placerThread = Thread { fragment.runIfAdded(PlacerCallback(handler, binding, fragment)) }
            placerThread.start()

            return true
        }

    }

    // Function object for runIfAdded that ignores the context and posts the next placement to the
    // handler's looper, because view-tree listeners must be added on the UI thread.
    class PlacerCallback(private val handler: Handler, private val binding: VideoPlayerBinding, private val fragment: DownloadVideoPlayerFragment) :
        (Context) -> Unit {
        override fun invoke(context: Context) {
            handler.post {
                fragment.placeRandomlyAfterLayout()
            }
        }
    }

    // Handles the speed popup: a title such as "1.25x" loses its "x" and becomes
    // PlaybackParameters(1.25f).
    private class PlaybackSpeedMenuListener(
        private val fragment: DownloadVideoPlayerFragment
    ) : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            // Keeps the controller on screen while the speed is picked.
            fragment.binding!!.exoPlayer.showController()

            return try {

                val playbackSpeed = item.title.toString()
                    .replace("x", "").toFloat()

                fragment.player?.setPlaybackParameters(PlaybackParameters(playbackSpeed))
                true
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                // A title that does not parse leaves the speed unchanged and reports the click as
                // not handled.
                false
            }
        }
    }

 // Back handling: in fullscreen the first press only leaves fullscreen; otherwise the time left
 // and bookmarks are returned to the activity and this screen is popped. Needs onActivityCreated
 // to have created bookmarkAdapter.
 fun exitOrGoBack() {
        if (fullscreen) {
            exitFullscreen()
            fullscreen = false
            model?.setOrientation(fullscreen)
        } else {
            val mainActivity: ViewActivity = requireActivity() as ViewActivity
            var leftTimeAndVideoId: HashMap<String, Any?> = HashMap()
            // Encoded as "<leftTime>_<videoId>", e.g. 540 seconds for video 12 gives "540_12"; a
            // null model gives "null_null".
            leftTimeAndVideoId["leftTime"] =
                "${model?.leftTime}_${model?.downloadVideoTable?.videoId}"
            // Bookmarks go back as a JSON array so the previous screen sees local additions and
            // deletions.
            leftTimeAndVideoId["bookMark"] =
                Gson().toJson(ArrayList<AddBookMark>(bookmarkAdapter!!.currentList))
            mainActivity.viewModel.dataLiveData.value = leftTimeAndVideoId
            // The value is set before popping so the previous destination can read it when it
            // returns.
            Navigation.findNavController(mainActivity, R.id.nav_host_fragment).popBackStack()
        }
    }



    // Adapts the companion's initPlayer to runIfAdded, so a player is only built while the
    // fragment is added.
    private class InitPlayerCallback(private val fragment: DownloadVideoPlayerFragment) :
        (Context) -> Unit {
        override fun invoke(context: Context) {
            initPlayer(fragment)
        }
    }

    // Hides the watermark and waits for the next pre-draw pass, when the player's measured size is
    // known, to place it; any exception, including a null binding after the view is gone, is
    // printed and ends the loop.
    private fun placeRandomlyAfterLayout() {
        try {
            binding!!.floatingTextNew.visibility = View.INVISIBLE
            val vto = binding!!.exoPlayer.viewTreeObserver
            vto.addOnPreDrawListener(PreDrawPlacer(binding!!, this))

        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Runs the callback synchronously on the caller's thread, only while the fragment is added and
    // has a context.
    fun runIfAdded(method: (Context) -> Unit) {
        if (isAdded && context != null) {
            method(requireContext())
        }
    }

    // Returns the downloaded file for this video, preferring the finished copy under .Videos over
    // one under .processing, and flips its header before returning it; calling it a second time
    // flips the header back, so initPlayer's call and releasePlayer's call must stay paired.
    // Returns null when neither file exists or anything throws, and initPlayer then builds no
    // player.
    private fun getVideoFile(): File? {

        val directory_final =
            "${requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}/.Videos/"
        // Both candidates share fileName plus ".mp4" in the app's external Pictures directory, so
        // a finished copy always wins over one still processing.
        val videoFinal = File(directory_final, "${model?.downloadVideoTable?.fileName}" + ".mp4")

        val directory_processing =
            "${requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}/.processing/"
        val videoProcessing =
            File(directory_processing, "${model?.downloadVideoTable?.fileName}" + ".mp4")

        return try {
            // The header is flipped (restored for the player, scrambled again on release) before
            // the file is handed on, so the player never reads it half done.
            if (videoFinal.exists()) {
                // The token is the XOR key; xorFileHeader catches its own errors, so its result is
                // not checked here.
                xorFileHeader(this, videoFinal.absolutePath, model?.downloadVideoTable?.token.toString())
                videoFinal
            } else if (videoProcessing.exists()) {
                xorFileHeader(this, videoProcessing.absolutePath, model?.downloadVideoTable?.token.toString())
                videoProcessing
            } else {
                null
            }
        } catch (e: Exception) {
            // Any failure, such as no activity attached for requireActivity, reads as no file.
            null
        }

    }

    // Undoes the fullscreen branch of the fullscreen button: portrait, title bar shown, fixed
    // player height and bookmark button shown. It leaves the fullscreen flag and model orientation
    // to its callers.
    fun exitFullscreen() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (requireActivity() as ViewActivity).binding!!.titleContainer.visibility = View.VISIBLE
        fullscreenIcon?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.fullscreen
            )
        )
        val params = binding!!.rootNew.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 230 dp converted to pixels: at density 2.0 the player is 460 px tall.
        params.height = (230 * requireActivity().resources.displayMetrics.density).toInt()
        binding!!.rootNew.layoutParams = params
        binding!!.btnBookmarkFab.visibility = View.VISIBLE

    }


    // Public with JvmField because the companion's initPlayer and the nested listeners read and
    // assign it.
    @JvmField var player: ExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var trackParameters: DefaultTrackSelector.Parameters? = null
    @JvmField var handler: Handler? = null
    private var bookmarkAdapter: BookmarkAdapter? = null
    private var fullscreenIcon: ImageView? = null
    private var videoData: DownloadVideoTable? = null
    lateinit var apiClient: ApiClient
    var userId: String = ""
    // Remaining watch time in seconds, taken from the model's totalremaningtimevalue and
    // multiplied by 1000 for the countdown.
    private var remainingTime: Long = 0
    // Position given to seekTo with the resume window; onCreate overwrites it with C.TIME_UNSET
    // and saveResumePosition replaces it before each release.
    private var lastPosition: Long = -9223372036854775807L
    @JvmField var fullscreen = false
    // Index of the bookmark whose deletion is awaiting the server; -1 means no deletion is
    // pending, so the next bookmark response is treated as an add.
    var editingBookmarkIndex = -1
    @JvmField var activeDialog: Dialog? = null
    // Holds everything that survives recreation; it is parcelled in onSaveInstanceState and
    // restored in onCreate.
    var model: ExoPlayerFragmentModel? = null
    private var batteryFilter: IntentFilter? = null
    private var dialogBinding: DialogBinding? = null
    @JvmField var binding: VideoPlayerBinding? = null

    private var countDownTimer: PausableCountDown? = null

    /** Stops playback; the watch time has run out. */
    fun stopPlayback() {
        // Only pauses: the player stays prepared and no position is saved here.
        player?.playWhenReady = false
    }

    // Reacts to player errors and state changes; the state callback is what starts and stops the
    // watch-time countdown.
    private val playerListener = object : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            try {
                // A stream that fell behind its live window forgets the saved position and goes
                // through initPlayer again.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    lastPosition = C.TIME_UNSET

                    runIfAdded(InitPlayerCallback(this@DownloadVideoPlayerFragment))
                } else {
                    // For errors that are not source errors, sourceException throws
                    // IllegalStateException, which the catch below absorbs.
                    val exException = (error as ExoPlaybackException)
                    val decoderException = exException.sourceException
                    // Only a failure reading the local file shows the re-download toast.
                    if (decoderException is FileDataSource.FileDataSourceException) {
                        requireActivity().showShortToast("Video Playing Error Please Delete Video and Re-Download Once Again")
                    }
                    exException.cause?.message
                    // The position is saved before pausing, so a later initPlayer can resume
                    // there.
                    saveResumePosition()
                    player?.let {
                        it.playWhenReady = false
                        it.playbackState
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The spinner is hidden whatever the error path did.
                if (binding!!.progressBar.isShown) {
                    binding!!.progressBar.visibility = View.GONE
                }

            }

        }

        override fun onPlayerStateChanged(
            playWhenReady: Boolean,
            @Player.State playbackState: Int
        ) {
            // The spinner shows only while buffering; every other state hides it.
            if (playbackState == Player.STATE_BUFFERING) {
                binding!!.apply {
                    setProgressVisible(progressBar, true)
                }
            } else if (playbackState == Player.STATE_READY) {
                binding!!.apply {
                    setProgressVisible(progressBar, false)
                }
            } else if (playbackState == Player.STATE_ENDED) {
                binding!!.apply {
                    setProgressVisible(progressBar, false)
                }
            } else if (playbackState == Player.STATE_IDLE) {
                binding!!.apply {
                    setProgressVisible(progressBar, false)
                }
            }

            // True only when the player is READY and meant to play; paused, buffering, idle and
            // ended states all give false, so the countdown is told to run only while video really
            // plays.
            var status = if (player?.playbackState != null) {
                if (player?.playbackState == Player.STATE_ENDED) {
                    false
                } else if (player?.playbackState == Player.STATE_READY) {
                    player?.playWhenReady ?: false
                } else {
                    false
                }
            } else {
                false
            }

            if (status) {
                countDownTimer?.start()
            } else {
                countDownTimer?.cancel()
            }

        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }

    }

    private fun setProgressVisible(bar: ProgressBar, visible: Boolean) {
        if (visible) {
            bar.visibility = View.VISIBLE
        } else {
            bar.visibility = View.GONE
        }
    }

    private fun releasePlayer() {
        // Remembered so the next initPlayer restores play or pause as it was.
        playWhenReady = player?.playWhenReady ?: false
        saveResumePosition()
        // The listener is removed first so release does not deliver state changes to a fragment
        // that is tearing down.
        player?.removeListener(playerListener)
        player?.release()
        player = null
        trackSelector = null

        // Flips the header back after release, so the file on disk is scrambled again and the
        // released player no longer reads it.
        getVideoFile()
    }

    private fun saveResumePosition() {
        player?.let {
            it.currentWindowIndex
            // Clamped at 0; a non-seekable window stores C.TIME_UNSET instead. A position of 65300
            // ms is stored as 65300.
            val resumePosition =
                if (it.isCurrentWindowSeekable) Math.max(0, it.currentPosition.toInt()).toLong()
                else C.TIME_UNSET
            this.lastPosition = resumePosition
        }
    }

    private fun buildMediaSource(uri: Uri, context: Context): BaseMediaSource {
        // Util.inferContentType picks the source from the URI; a local path ending in .mp4 lands
        // in the progressive branch.
        return when (Util.inferContentType(uri)) {
            C.TYPE_DASH -> {
                val dashChunkSourceFactory: DefaultDashChunkSource.Factory = DefaultDashChunkSource.Factory(
                    PlaybackUtils.createDataSourceFactory(context)
                )
                val manifestDataSourceFactory = PlaybackUtils.createDataSourceFactory(context)

                // The DASH branch alone attaches a Widevine DRM configuration to its media item.
                DashMediaSource.Factory(dashChunkSourceFactory, manifestDataSourceFactory).createMediaSource(
                    MediaItem.Builder().setUri(uri)
                        .setDrmConfiguration(
                            MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                                .setLicenseUri("")
                                .build()
                        )
                        .setMimeType(MimeTypes.APPLICATION_MPD)
                        .setTag(null)
                        .build()
                )

            }
            C.TYPE_SS -> SsMediaSource.Factory(
                DefaultSsChunkSource.Factory(PlaybackUtils.createDataSourceFactory(context)),
                PlaybackUtils.createDataSourceFactory(context)
            ).createMediaSource(MediaItem.fromUri(uri))
            C.TYPE_HLS -> HlsMediaSource.Factory(PlaybackUtils.createDataSourceFactory(context)).createMediaSource(MediaItem.fromUri(uri))
            // An unrecognised content type throws below, which escapes initPlayer.
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(PlaybackUtils.createDataSourceFactory(context))
                .createMediaSource(MediaItem.fromUri(uri))
            else -> throw IllegalStateException("Unsupported type:")
        }
    }

    private var playWhenReady = false


    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // ApiClient reports back through this fragment's ResponseHandler methods.
        apiClient = ApiClient(this)

        val playerControlView = binding!!.exoPlayer.findViewById<PlayerControlView>(R.id.exo_controller)!!
        val ffwd                = playerControlView.findViewById<ImageView>(R.id.exo_ffwd_new)!!

        val rew                 = playerControlView.findViewById<ImageView>(R.id.exo_rew_new)!!
        fullscreenIcon          = playerControlView.findViewById<ImageView>(R.id.exo_fullscreen_icon)
        val quality_selector    = playerControlView.findViewById<ImageView>(R.id.quality)!!

        val full_screen = playerControlView.findViewById<FrameLayout>(R.id.exo_fullscreen_button)!!
        val speed               = playerControlView.findViewById<ImageView>(R.id.speed)!!

        // Track quality is never offered here; only speed, seek, fullscreen and bookmarks are
        // wired.
        quality_selector.visibility = View.GONE

        val bookmarkFab = binding!!.btnBookmarkFab
        bookmarkFab.visibility = View.VISIBLE

        bookmarkAdapter = BookmarkAdapter(this)

        val recyclerView = binding!!.recyclerView
        recyclerView.adapter = bookmarkAdapter


        // bookmarkList is a JSON array string from the arguments; with no string the adapter
        // starts empty.
        val bookmarkListData = model?.bookmarkList
        bookmarkListData?.let {

            val bookMarkList = Gson().fromJson(
                it,
                Array<AddBookMark>::class.java
            )
            val bookList = bookMarkList.toMutableList()
            bookmarkAdapter!!.submitList(bookList)
        }

        // The countdown exists only when a downloaded video is attached; 600 seconds left becomes
        // a 600000 ms countdown, and the player listener decides when it runs.
        model?.run {
            if (downloadVideoTable != null) {
                this@DownloadVideoPlayerFragment.remainingTime =  totalremaningtimevalue
                leftTime = totalremaningtimevalue
                downloadVideoTable?.playTime
                binding!!.remainTime.visibility = View.VISIBLE
                countDownTimer = WatchTimeCountDownTimer(
                    this@DownloadVideoPlayerFragment,
                    this@DownloadVideoPlayerFragment.remainingTime * 1000
                )
            }
        }

        // The speed menu opens only once the track selector has mapped tracks, meaning media is
        // prepared.
        speed.setClickListener { view ->
            trackSelector?.run {
                if (currentMappedTrackInfo != null) {

                    val popup =
                        PopupMenu(
                            requireContext(),
                            view,
                            R.style.MyPopupMenu
                        )
                    // Titles must stay a number followed by "x", because PlaybackSpeedMenuListener
                    // parses them back into the speed.
                    val listItems = listOf(
                        "1x",
                        "1.1x",
                        "1.2x",
                        "1.25x",
                        "1.3x",
                        "1.4x",
                        "1.5x",
                        "1.6x",
                        "1.75x",
                        "1.8x",
                        "2x"
                    )

                    val menu: Menu = popup.menu
                    for (item in listItems) {
                        menu.add(item)
                    }

                    popup.setOnMenuItemClickListener(PlaybackSpeedMenuListener(this@DownloadVideoPlayerFragment))
                    popup.show()
                }
            }
        }

        // Skips 10 s only when more than 10 s remain: with a 60000 ms duration, 45000 jumps to
        // 55000 while 52000 stays put.
        ffwd.setClickListener {
            if ((player?.currentPosition ?: 0L) < (player?.duration
                    ?: 0L) - 10000L
            ) {
                player?.seekTo((player?.currentPosition ?: 0L) + 10000L)
            }
        }



        // Rewinds 10 s only when more than 10 s in; at 8000 ms nothing happens rather than jumping
        // to the start.
        rew.setClickListener {
            if ((player?.currentPosition ?: 0L) > 10000L) {
                player!!.seekTo(player!!.currentPosition - 10000L)
            }
        }

        full_screen.setClickListener {

            // The toggle flips the model's saved orientation, not the fragment flag, so it stays
            // right after recreation; with a null model the flag is left unchanged.
            model?.let {
                fullscreen = !it.isOrientation
            }

            // Entering fullscreen forces landscape, hides the activity's title bar and the
            // bookmark button, and lets the player fill its parent.
            if (fullscreen) {

                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                fullscreenIcon?.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.fullscreenexit
                    )
                )

                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                (requireActivity() as ViewActivity).binding!!.titleContainer.visibility = View.GONE
                var params: ViewGroup.LayoutParams? =
                    binding!!.rootNew.layoutParams
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding!!.rootNew.layoutParams = params
                binding!!.btnBookmarkFab.visibility = View.GONE

            } else {

                exitFullscreen()

            }
            // Stored on every press so a recreated fragment reads the same state.
            model?.setOrientation(fullscreen)
        }
        // The stored user JSON gives the id sent with API calls and the mobile number shown as the
        // watermark; with no stored user, userId stays empty and the watermark is never placed.
        val userData = PrefsStore.getInstance(requireContext()).load("user_data", "").toString()
        if (userData.isNotEmpty()) {
            val userJson = JSONObject(userData)
            userId = userJson.optString("id")
            binding!!.floatingTextNew.text = userJson.optString("mobile")
            // The first placement waits 3 s so the player has been laid out; after that
            // PreDrawPlacer keeps the loop going.
            Handler(Looper.getMainLooper()).postDelayed({
                placeRandomlyAfterLayout()
            }, 3000)
        }



        // Adding a bookmark needs prepared media and a connection; playback is paused while the
        // dialog is open.
        bookmarkFab.setClickListener {
            if (trackSelector?.let {
                    it.currentMappedTrackInfo
                } != null) {
                if (requireActivity().isInternetAvailable()) {


                    player?.let {
                        it.playWhenReady = false
                        it.playbackState

                        dialogBinding =
                            DialogBinding.inflateAddBookmarkDialog(LayoutInflater.from(context))
                        // A non-cancelable dialog, so only the submit or cancel buttons close it.
                        val dialog = Dialog(requireContext(), R.style.ThemeTransparent)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(false)

                        dialogBinding?.run {
                            (titleText as android.widget.TextView).text =
                                ("Time :" + PlaybackUtils.formatDurationMillis(it.currentPosition))
                            dialog.setContentView(rootLayout)


                            // DownloadTitleSubmitAction receives the dialog binding, this
                            // fragment, the player and the dialog, and handles the submitted
                            // title.
                            submitButton.setClickListener {
                                DownloadTitleSubmitAction(this@run, this@DownloadVideoPlayerFragment, player!!, dialog)(it)
                            }

                            cancelButton.setClickListener {
                                dialog.dismiss()
                            }
                        }

                        // Dismissal cancels the countdown; it restarts only when the player
                        // listener sees playback again.
                        dialog.setOnDismissListener {

                            countDownTimer?.cancel()
                        }

                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    }
                } else {
                    requireActivity().showShortToast("Internet Connection Issue")
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // A fresh start keeps a model already set on this instance; a recreation reads the
        // parcelled one from the key onSaveInstanceState used.
        model = if (savedInstanceState == null) {
            if (model == null) ExoPlayerFragmentModel()
            else model
        } else {
            savedInstanceState.getParcelable(
                ExoPlayerFragmentModel::class.java.canonicalName
            )
        }

        // Used by onResume to register batteryReceiver.
        batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        val database = RaltarelDatabase.getInstance(RaltarelApp.getInstance())
        ViewModelProvider(this, DownloadViewModelFactory(database))[DownloadViewModel::class.java]

        playWhenReady = true
        lastPosition = C.TIME_UNSET
        // Installs one process-wide cookie handler; the identity check skips reinstalling it when
        // it is already the default.
        if (CookieHandler.getDefault() !== cookieManager) {
            CookieHandler.setDefault(cookieManager)
        }

        // Arguments are read only on a fresh start; after recreation the restored model already
        // holds them.
        if (savedInstanceState == null) {
            val args = arguments
            if (args != null) {
                videoData = args.getParcelable("videoData")
                val bookmarks = args.getString("bookMarkList", null)
                model?.run {
                    // NO_POSITION (-1) tells initPlayer there is no window to resume.
                    resumeWindow = RecyclerView.NO_POSITION
                    videoTitle = videoData?.name
                    downloadVideoTable = videoData
                    // A video without a remaining time starts its countdown at 0.
                    totalremaningtimevalue = downloadVideoTable?.remainingTime ?: 0L
                    setOrientation(fullscreen)
                    bookmarkList = bookmarks
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_download_video_player, null, false)
        binding = VideoPlayerBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        val args = arguments
        // Clearing arguments means a later onCreate finds no video data in them.
        args?.clear()
        handler?.removeCallbacksAndMessages(null)
        // Later calls reach the model through ?. and so do nothing once it is null.
        model = null
        dialogBinding = null

    }

    override fun onDetach() {
        super.onDetach()

        // Resets the watch-time counters once the fragment is detached.
        remainingTime = 0
        model?.leftTime = 0L
        model?.totalremaningtimevalue = 0L

    }

    val headerLength = 28


    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        activity?.unregisterReceiver(batteryReceiver)
        handler?.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        model?.run {
            downloadVideoTable?.run {

                // Reports the time left to the server only when online; offline pauses do not
                // report it.
                if (requireContext().isInternetAvailable()) {
                    apiClient!!.updateVideoViewTime(
                        this@DownloadVideoPlayerFragment.userId,
                        videoId,
                        courseId ?: "",
                        playTime, "" + model?.leftTime
                    )
                }


            }
        }

        // At API 23 and below the player lives from onResume to onPause; above it, from onStart to
        // onStop.
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering for the sticky battery broadcast delivers the current battery state at once,
        // so a device already plugged in over USB ends the activity on resume.
        activity?.registerReceiver(batteryReceiver, batteryFilter)
        // Builds a player on older APIs, or whenever onStart did not leave one.
        if (Util.SDK_INT <= 23 || player == null) {
            val initPlayerCallback = InitPlayerCallback(fragment = this)
            runIfAdded(initPlayerCallback)
        }

        // A new handler per resume, cleared again in onPause and onDestroy.
        handler = Handler()
        handler!!.postDelayed(PresentationDisplayChecker(this), 0)

        // With developer options on, playback is paused and this screen is popped right away.
        if (requireActivity().isDeveloperOptionsEnabled() && isAdded) {
            player?.let {
                it.playWhenReady = false
                it.playbackState
            }

            androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()

        }

    }


    override fun onSaveInstanceState(outState: Bundle) {
        val playerCurrent = binding!!.exoPlayer.player
        // A position of 0 or no player leaves the model's resume values untouched.
        if (playerCurrent != null && playerCurrent.currentPosition > 0) {
            model?.resumePosition = playerCurrent.currentPosition
            model?.resumeWindow = playerCurrent.currentWindowIndex
        }
        // Stored under the class's canonical name, the key onCreate reads back.
        outState.putParcelable(
            ExoPlayerFragmentModel::class.java.canonicalName,
            model
        )
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Above API 23 the player is built here and released in onStop, so it survives onPause.
        if (Util.SDK_INT > 23) {
            val initPlayerCallback = InitPlayerCallback(fragment = this)
            runIfAdded(initPlayerCallback)
        }
    }


    override fun onStop() {
        super.onStop()
        // Pairs with the initPlayer call in onStart.
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }


    override fun handleResponse(args: String, url: String) {
        // Only bookmark replies are handled; other endpoints, such as the view-time update, are
        // ignored here.
        if (url == "courses/exam/set_video_bookmark") {
            // Resumes playback that the bookmark dialog paused, once the player is ready.
            player?.let {
                if (it.playbackState == Player.STATE_READY) {
                    it.playWhenReady = true
                }
            }

            // A pending deletion removes that row locally instead of reading the reply: deleting
            // index 2 from five bookmarks leaves four.
            if (editingBookmarkIndex > -1) {
                val bookList = ArrayList<AddBookMark>(bookmarkAdapter!!.currentList)
                bookList.removeAt(editingBookmarkIndex)
                bookmarkAdapter!!.submitList(bookList)
                editingBookmarkIndex = -1
                return
            }

            val reader = JSONObject(args)
            val bookmarkArray = reader.optJSONArray("data")


            // An add replaces the whole list with the server's "data" array; a missing or empty
            // array leaves the list unchanged.
            if ((bookmarkArray != null) && (bookmarkArray.length() > 0)) {
                val bookMarkList = Gson().fromJson(
                    bookmarkArray.toString(),
                    Array<AddBookMark>::class.java
                )
                bookmarkAdapter!!.submitList(bookMarkList.toList())

            }
        }
    }

    override fun handleError(message: String, url: String) {
        // Errors that arrive after the fragment is detached are dropped.
        if (!this.isAdded) {
            return
        }
        requireActivity().showShortToast(message)
        // Clears any pending deletion so the next reply is read as an add.
        editingBookmarkIndex = -1
    }

    override fun handleMessage(message: String) {
        // Leaves fullscreen before the progress dialog closes.
        if (fullscreen) {
            exitFullscreen()
            fullscreen = false
            model?.setOrientation(fullscreen)
        }
        dismissProgressDialog()
    }

    override fun onBookmarkAction(bookMark: AddBookMark, action: Int, actionName: String?) {
        // action is the bookmark's index in the list; "play" seeks to the bookmark and any other
        // name asks to delete it.
        if (actionName == "play") {
            try {
                val time = bookMark.time

                // parse "hh:mm:ss" into seconds
                var timeParts = time.split(":").toTypedArray()
                var hours = 0
                // "01:02:03" gives 3600 + 120 + 3 = 3723 s, a seek to 3723000 ms; fewer than three
                // parts or a non-number throws and is printed, with no seek.
                hours = timeParts[0].toInt() * 60 * 60
                val minutes = timeParts[1].toInt() * 60
                val seconds = timeParts[2].toInt()
                val finalSecond = (hours + minutes + seconds).toLong() // then into millis
                player?.let {
                    it.seekTo(finalSecond * 1000)
                }

            } catch (ef: Exception) {
                ef.printStackTrace()
            }


        } else {
            // The index is remembered only on "Yes", so handleResponse knows the next reply
            // confirms a deletion.
            val builder = AlertDialog.Builder(requireActivity())
            builder.setTitle("Delete BookMark")
            builder.setMessage("Are You Sure,You Want To Delete The BookMark ?")
            builder.setCancelable(false)

            builder.setPositiveButton(
                "Yes"
            ) { dialog, id ->
                editingBookmarkIndex = action
                // CancelWithBookmarkListener receives this fragment, the index and the bookmark.
                CancelWithBookmarkListener(this, action, bookMark).onClick(dialog, id)
                dialog.dismiss()
            }

            builder.setNegativeButton(
                "No"
            ) { dialog, id ->
                CancelDialogListener().onClick(dialog, id)

            }

            val alert11 = builder.create()
            // activeDialog keeps the open confirmation; DialogDismissListener receives this
            // fragment for its dismissal.
            alert11.setOnDismissListener(DialogDismissListener(this))
            activeDialog = alert11
            alert11.show()
        }
    }

    companion object {

        /**
         * One cookie manager shared by every instance and installed as the default handler in
         * onCreate.
         */
        val cookieManager: CookieManager = CookieManager()


        init {
            // Cookies are accepted only from the server that set them.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        /**
         * Toggles the first headerLength bytes of the file in place. XOR is its own inverse, so
         * the same key applied twice restores the original bytes, which is why getVideoFile can
         * both unscramble and rescramble. Returns true after writing, and false when the file is
         * missing or anything throws.
         */
        fun xorFileHeader(fragment: DownloadVideoPlayerFragment, path: String, xorString: String): Boolean {
            try {
                val myFile = File(path)
                // With a 10-character key, bytes 0 to 9 use the key and bytes 10 to 27 use their
                // own index.
                var len = fragment.headerLength
                if (myFile.exists()) {
                    val raf = RandomAccessFile(myFile, "rw")
                    // A file shorter than the header has only its existing bytes toggled.
                    if (raf.length() < fragment.headerLength) {
                        len = raf.length().toInt()
                    }
                    val fc: FileChannel = raf.getChannel()
                    // Memory-mapped read-write, so the bytes are changed in place in the file
                    // without copying it.
                    val mbb: MappedByteBuffer = fc.map(FileChannel.MapMode.READ_WRITE, 0, fragment.headerLength.toLong())
                    // header bytes are XORed with the key's chars, the rest of the header with their own index
                    for (i in 0 until len) {
                        val current = mbb.get(i).toInt()
                        // Only the low 8 bits of the XOR survive toByte, so key characters above
                        // 255 act as their low byte.
                        mbb.put(
                            i, (if (i <= (xorString.length - 1)) current xor xorString[i].code else current xor i).toByte()
                        )
                    }
                    // force writes the change to storage before the player opens the file.
                    mbb.force()
                    mbb.clear()
                    fc.close()
                    raf.close()
                    return true
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        fun initPlayer(fragment: DownloadVideoPlayerFragment) {
            // Does nothing while a player exists, so repeated lifecycle calls never build a second
            // one or flip the header again.
            if (fragment.player == null) {

                // Unscrambles the header; when no file is found, no player is built and player
                // stays null.
                val encryptedFile = fragment.getVideoFile()
                encryptedFile?.let {
                    val mp4VideoUri = it.absoluteFile.toString()
                    // Requires the fragment's context to be a ViewActivity.
                    fragment.model?.let { it1 ->
                        (fragment.requireContext() as ViewActivity).binding!!.toolbarTitle.text = it1.videoTitle.toString()
                    }

                    // A fresh track selector per player, so the speed and bookmark buttons see
                    // this player's mapped tracks.
                    fragment.trackParameters = DefaultTrackSelector.ParametersBuilder().build()
                    fragment.trackSelector = DefaultTrackSelector(/* context= */ fragment.requireContext())
                    fragment.trackSelector!!.setParameters(fragment.trackParameters!!)

                    fragment.player = ExoPlayer.Builder(/* context= */ fragment.requireContext())
                        .setTrackSelector(fragment.trackSelector!!)
                        .build()
                    // playerListener drives the spinner and the countdown; the EventLogger logs
                    // player events.
                    fragment.player!!.addListener(fragment.playerListener)
                    fragment.player?.addAnalyticsListener(EventLogger(fragment.trackSelector))

                    fragment.binding!!.exoPlayer.player = fragment.player
                    // Restores the play-or-pause state saved by releasePlayer, or true on first
                    // start.
                    fragment.player?.playWhenReady = fragment.playWhenReady

                    val uri = Uri.parse(mp4VideoUri)

                    // A local file path infers as the progressive type.
                    val mediaSource = fragment.buildMediaSource(uri, fragment.requireContext())
                    // the secure flag keeps the video out of screenshots and recordings
                    val surface = (fragment.binding!!.exoPlayer.videoSurfaceView) as SurfaceView


                    // Cast to SurfaceView: the player view must render through a surface view.
                    surface.setSecure(true)
                    val model = fragment.model
                    if (model != null) {


                        // A resume window other than NO_POSITION seeks to that window at
                        // lastPosition before preparing.
                        val haveResumePosition = model.resumeWindow != RecyclerView.NO_POSITION

                        if (haveResumePosition) {
                            fragment.player!!.seekTo(model.resumeWindow, fragment.lastPosition)

                        }

                        // A saved position above 0 from onSaveInstanceState wins over the window
                        // seek.
                        if (model.resumePosition > 0) {

                            fragment.player?.seekTo(model.resumePosition)
                        }
                        // resetPosition is false after a window seek so prepare keeps it; with a
                        // null model the player is never prepared.
                        fragment.player!!.prepare(mediaSource, !haveResumePosition, false)

                    }

                }


            }
        }
    }

    // closes the screen as soon as the device is plugged in over USB
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The plug type is -1 when absent, so only a USB connection matches; AC or wireless
            // charging leaves playback running.
            if (intent.extras != null
                && Intent.ACTION_BATTERY_CHANGED == intent.action
                && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == BatteryManager.BATTERY_PLUGGED_USB
            ) {
                // Finishes the whole activity, not just this fragment.
                activity?.finish()
            }
        }
    }

}
