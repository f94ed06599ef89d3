/*
 * Streams one lesson in ExoPlayer and drives everything around it from the fragment lifecycle.
 * onCreate copies the arguments into playerModel, and onViewCreated wires the controls, bookmarks,
 * count-down and chat. onStart builds a player when none exists and onStop releases it, with
 * playerModel.resumePosition carrying the position between them. Between onResume and onPause a
 * main-thread Handler keeps DisplayPollingRunnable posted. onPause also pauses playback, cancels
 * the count-down and reports the time left. onDestroy stamps presence and detaches every database
 * listener kept in the fields.
 */
package com.raltarel.app.dashboard.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.util.MimeTypes
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.payu.ui.model.adapters.viewholders.PaymentClickListener
import com.payu.ui.model.adapters.viewholders.ViewClickListener
import com.raltarel.app.R
import com.raltarel.app.baseclass.PrefsStore
import com.raltarel.app.constant.PausableCountDown
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.dismissProgressDialog
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.isInternetAvailable
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.dashboard.activity.ViewActivity
import com.raltarel.app.dashboard.adapter.BookmarkAdapter
import com.raltarel.app.dashboard.adapter.ChatAdapter
import com.raltarel.app.dashboard.interfaces.BookmarkListener
import com.raltarel.app.databinding.DialogBinding
import com.raltarel.app.databinding.VideoPlayerBinding
import com.raltarel.app.model.AddBookMark
import com.raltarel.app.model.chat.ChatPojo
import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.model.player.ExoPlayerFragmentModel
import com.raltarel.app.network.ApiClient
import com.raltarel.app.network.interfaces.ResponseHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ThreadLocalRandom
import kotlin.jvm.internal.Ref

/**
 * Streams a lesson (the same screen as DownloadVideoPlayerFragment, for online files): the chosen
 * quality of the video's links plays in ExoPlayer with the video's access headers, under a moving
 * watermark, with the remaining watch time, bookmarks and the video's live chat.
 */
class VideoPlayerFragment : Fragment(), ResponseHandler, BookmarkListener {
    /**
     * Assigned in onCreateView; every method that touches the views needs it set first.
     */
    lateinit var binding: VideoPlayerBinding
    lateinit var apiClient: ApiClient
    lateinit var chatAdapter: ChatAdapter

    /**
     * Null means no live player: onStart builds one only then, and releasePlayer sets it back to
     * null.
     */
    @JvmField var exoPlayer: ExoPlayer? = null
    /**
     * Non-null only from onResume to onPause; onPause drops every callback posted on it.
     */
    @JvmField var handler: Handler? = null
    /**
     * toggleFullscreen reads it: true makes back leave fullscreen instead of closing the screen.
     */
    @JvmField var isFullscreen = false
    @JvmField var showFullscreenButtons = false
    @JvmField var playerModel: ExoPlayerFragmentModel? = null
    /**
     * -1 means no deletion is pending. A larger value makes the next set_video_bookmark response
     * remove that row instead of replacing the list.
     */
    @JvmField var pendingBookmarkIndex = -1
    @JvmField var userId = ""
    @JvmField var dialogBinding: DialogBinding? = null

    var countdownTimer: PausableCountDown? = null
    /**
     * Index into the quality model's links, starting at the first link.
     */
    var selectedQualityIndex = 0
    /**
     * Player errors 1 to 3 each schedule a retry (retryCount becomes 1, 2, 3); the fourth error
     * finds 3 < MAX_RETRIES false and shows a toast instead.
     */
    var retryCount = 0
    var mediaItem: MediaItem? = null
    var userName = ""
    var profilePicture = ""
    var jwtToken = ""

    /** The signed-in user's id as the chat, presence and bookmark calls name it. */
    val userKey: String
        get() = userId
    /**
     * Another name for userId, like userKey.
     */
    val chatUserId: String
        get() = userId

    // Live chat of the video: its messages and their database keys at the same indexes.
    var chatRef: DatabaseReference? = null
    /**
     * Added in setupChat and removed in onDestroy; the other listener fields below follow the same
     * pairing with their references.
     */
    internal var chatListener: ChatChildListener? = null
    var chatMessages: List<ChatPojo> = emptyList()
    val messageKeys = ArrayList<String>()
    var isChatHidden = false
    /**
     * The node that onDestroy writes the user's "online" timestamp under; it stays null when the
     * video has no chat.
     */
    var presenceRef: DatabaseReference? = null
    var userBlockQuery: DatabaseReference? = null
    var userBlockListener: ValueEventListener? = null
    var allBlockQuery: DatabaseReference? = null
    var allBlockListener: ValueEventListener? = null
    private var tokenRef: DatabaseReference? = null
    private var tokenListener: VideoChildEventListener? = null

    private var bookmarkAdapter: BookmarkAdapter? = null

    /**
     * The same instance is added in onPrepare and removed in releasePlayer, so a released player's
     * events never reach this fragment.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // The spinner shows only while buffering; every other state, including idle and ended,
            // hides it.
            binding.progressBar.visibility =
                if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        }

        // The allowance ticks only while frames actually play, so pausing, buffering or seeking
        // stop it. For a demo there is no timer and nothing happens.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                countdownTimer?.start()
            } else {
                countdownTimer?.cancel()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            binding.progressBar.visibility = View.GONE
            if (retryCount < MAX_RETRIES) {
                retryCount++
                runIfAdded(VideoRetryLambda(this@VideoPlayerFragment))
            } else {
                requireActivity().showShortToast("Video Playing Error Please Try Again")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh model on each creation, so resumePosition starts at its default.
        playerModel = ExoPlayerFragmentModel()
        arguments?.let { args ->
            val videoData = args.getParcelable<Layer3VideoData>("videoData")
            playerModel?.run {
                layer3VideoData = videoData
                videoTitle = args.getString("title")
                courseId = args.getString("course_id")
                tileId = args.getString("tileId")
                type = args.getString("type")
                demo = args.getString("demo")
                // The allowance is read as whole seconds: "600" gives 600L, while an absent or
                // non-numeric value gives 0.
                totalremaningtimevalue = videoData?.remainingTime?.toLongOrNull() ?: 0L
                // leftTime starts at the full allowance; it is the value that reportWatchTime and
                // toggleFullscreen send on.
                leftTime = totalremaningtimevalue
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoPlayerBinding.bindStreaming(inflater.inflate(R.layout.fragment_video_player, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiClient = ApiClient(this)
        val prefs = PrefsStore.getInstance(requireContext())
        val userData = prefs.load("user_data", "").toString()
        // With no stored user, the ids and names stay empty and the watermark never starts moving.
        if (userData.isNotEmpty()) {
            val user = JSONObject(userData)
            userId = user.optString("id")
            userName = user.optString("name")
            profilePicture = user.optString("profile_picture")
            // The watermark text is the user's stored mobile number.
            binding.floatingText.text = user.optString("mobile")
            // The first move waits 3 seconds and is skipped if the fragment has left by then;
            // moveWatermark then schedules its own next moves.
            Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) moveWatermark() }, 3000)
        }
        jwtToken = prefs.load("jwt", "").toString()
        (requireActivity() as ViewActivity).binding?.toolbarTitle?.text = playerModel?.videoTitle

        val controls = binding.exoPlayer.findViewById<PlayerControlView>(R.id.exo_controller)
        controls.findViewById<ImageView>(R.id.exo_ffwd_new).setClickListener {
            // Forward only when more than 10 s remain: at 95 s of 100 s, 95000 < 90000 is false
            // and nothing happens.
            exoPlayer?.let { if (it.currentPosition < it.duration - SEEK_STEP) it.seekTo(it.currentPosition + SEEK_STEP) }
        }
        controls.findViewById<ImageView>(R.id.exo_rew_new).setClickListener {
            // Back only when more than 10 s in: at 8 s nothing happens, rather than a jump to the
            // start.
            exoPlayer?.let { if (it.currentPosition > SEEK_STEP) it.seekTo(it.currentPosition - SEEK_STEP) }
        }
        controls.findViewById<ImageView>(R.id.speed).setClickListener { showSpeedMenu(it) }
        controls.findViewById<ImageView>(R.id.quality).setClickListener { showQualityDialog() }
        binding.fullscreenButton.setOnClickListener(ViewClickListener(this, FULLSCREEN_ACTION))
        binding.exitFullscreenButton.setOnClickListener(PaymentClickListener(this, FULLSCREEN_ACTION))

        bookmarkAdapter = BookmarkAdapter(this)
        binding.recyclerView.adapter = bookmarkAdapter
        // Bookmarks come with the video data; with none, the list starts empty.
        bookmarkAdapter!!.submitList(playerModel?.layer3VideoData?.bookmark ?: emptyList())
        binding.bookmarkFab.setClickListener { showAddBookmarkDialog() }

        // A demo has no watch allowance: no count-down and no "Remain Time" label.
        playerModel?.takeIf { it.demo != "1" }?.let {
            binding.remainTime.visibility = View.VISIBLE
            // Seconds to milliseconds: an allowance of 600 gives a 600000 ms timer. It is only
            // created here; playerListener starts it once playback is under way.
            countdownTimer = WatchTimeCountDownTimer(it.totalremaningtimevalue * 1000, this)
        }
        // Without video data there is no chat; setupChat also needs a chat node.
        playerModel?.layer3VideoData?.let { setupChat(it) }
    }

    override fun onStart() {
        super.onStart()
        // True on the first start and after onStop has released the player; a start that finds a
        // live player leaves it alone.
        if (exoPlayer == null) {
            setupPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // A new Handler on each resume, with the polling runnable posted at once.
        handler = Handler(Looper.getMainLooper())
        handler!!.post(DisplayPollingRunnable(this))
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending post and message on this handler, which stops the
        // polling.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        exoPlayer?.playWhenReady = false
        countdownTimer?.cancel()
        // Every pause sends the current leftTime, whether the user leaves the screen or the app.
        reportWatchTime()
    }

    override fun onStop() {
        super.onStop()
        // releasePlayer saves the position into playerModel, and the next onStart resumes from it.
        releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // ServerValue.TIMESTAMP is filled in by the database server. With no chat, presenceRef is
        // null and nothing is written.
        presenceRef?.child(userId)?.child("online")?.setValue(ServerValue.TIMESTAMP)
        chatListener?.let { chatRef?.removeEventListener(it) }
        tokenListener?.let { tokenRef?.removeEventListener(it) }
        userBlockListener?.let { userBlockQuery?.removeEventListener(it) }
        allBlockListener?.let { allBlockQuery?.removeEventListener(it) }
        dialogBinding = null
    }

    /** Sends the time left of the lesson's viewing allowance to update_video_view_time, as the offline player does (a demo has none). */
    private fun reportWatchTime() {
        // A demo, or a model without video data, sends nothing.
        val model = playerModel?.takeIf { it.demo != "1" } ?: return
        val video = model.layer3VideoData ?: return
        if (requireContext().isInternetAvailable()) {
            // A missing video id, course id or total time is sent as an empty string, and leftTime
            // as its decimal text.
            apiClient.updateVideoViewTime(userId, video.id ?: "", model.courseId ?: "", video.totalTime ?: "", model.leftTime.toString())
        }
    }

    /**
     * Runs the block with a context only while the fragment is attached; otherwise the call is
     * dropped.
     */
    private fun runIfAdded(method: (android.content.Context) -> Unit) {
        if (isAdded && context != null) {
            method(requireContext())
        }
    }

    /** Builds the item for the chosen quality's link: DASH for content type 1, HLS for 2, else a plain file. */
    fun prepareHlsMediaItem() {
        // Without a quality model, or with an index past the last link, mediaItem keeps whatever
        // value it had.
        val quality = playerModel?.layer3VideoData?.qualityModel ?: return
        val link = quality.link.getOrNull(selectedQualityIndex) ?: return
        val mimeType = when (quality.contentType) {
            "1" -> MimeTypes.APPLICATION_MPD
            "2" -> MimeTypes.APPLICATION_M3U8
            else -> null
        }
        mediaItem = MediaItem.Builder().setUri(link.url).setMimeType(mimeType).build()
    }

    /**
     * Builds a new player whose requests carry the video's access headers, gives it the prepared
     * item at the saved position and prepares it. Playback starts as soon as the player is ready.
     */
    fun onPrepare() {
        val item = mediaItem ?: return
        val headers = HashMap<String, String>()
        // Every access-header entry is added; a key that repeats keeps the later value.
        playerModel?.layer3VideoData?.accessheader?.forEach { headers[it.key] = it.value }
        val player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(PlaybackUtils.createDataSourceFactoryWithHeaders(requireContext(), headers))
            )
            .build()
        player.addListener(playerListener)
        exoPlayer = player
        binding.exoPlayer.player = player
        player.playWhenReady = true
        // Starts at the saved position, which is 0 for a fresh model.
        player.setMediaItem(item, playerModel?.resumePosition ?: 0L)
        player.prepare()
    }

    /** (Re)builds the player for the chosen quality, replacing any player there is. */
    fun setupPlayer() {
        // Releasing first stores the current position, so switching quality resumes at the same
        // spot; the item is then built before the player that plays it.
        releasePlayer()
        prepareHlsMediaItem()
        onPrepare()
    }

    /** Stops playback, keeps the position and frees the player. */
    fun releasePlayer() {
        exoPlayer?.let {
            // Read before release, after which the player's position is no longer available.
            playerModel?.resumePosition = it.currentPosition
            it.removeListener(playerListener)
            it.release()
        }
        exoPlayer = null
        // Detaches the view from the released player.
        binding.exoPlayer.player = null
    }

    /** Runs block once the fragment is at least created, so requireContext() is safe inside it. */
    fun runWhenAttached(block: () -> Unit) {
        // launchWhenCreated suspends until the lifecycle reaches CREATED and is cancelled if it is
        // destroyed first, so the block may never run.
        lifecycleScope.launchWhenCreated { block() }
    }

    /** Hides the screen until its next layout pass has run. */
    fun hideUntilLaidOut() {
        val root = view ?: return
        root.visibility = View.INVISIBLE
        // The posted task runs after the pending layout, which is when the screen shows again.
        root.post { root.visibility = View.VISIBLE }
    }

    /** Back: leaves fullscreen first; otherwise hands the time left and bookmarks back and closes the player. */
    fun toggleFullscreen() {
        if (isFullscreen) {
            isFullscreen = false
            exitFullscreen()
            playerModel?.setOrientation(false)
        } else {
            // The lesson list applies the time left and the bookmarks, as from the offline player.
            val model = playerModel
            (requireActivity() as ViewActivity).viewModel.dataLiveData.value = hashMapOf(
                "leftTime" to "${model?.leftTime}_${model?.layer3VideoData?.id}",
                "bookMark" to Gson().toJson(ArrayList<AddBookMark>(bookmarkAdapter!!.currentList)),
            )
            // Pops after posting. For example, leftTime 540 and video id "12" give "540_12", while
            // a null model gives "null_null".
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    fun enterFullscreen() {
        // Fills the window in landscape and hides the title bar and the bookmark button; the
        // player takes the full height below.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        (requireActivity() as ViewActivity).binding?.titleContainer?.visibility = View.GONE
        setPlayerHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        binding.bookmarkFab.visibility = View.GONE
        playerModel?.setOrientation(true)
    }

    fun exitFullscreen() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (requireActivity() as ViewActivity).binding?.titleContainer?.visibility = View.VISIBLE
        binding.fullscreenButton.visibility = View.VISIBLE
        binding.exitFullscreenButton.visibility = View.GONE
        // 230 dp in pixels: at a density of 2.0, that is 460 px.
        setPlayerHeight((230 * resources.displayMetrics.density).toInt())
        binding.bookmarkFab.visibility = View.VISIBLE
    }

    private fun setPlayerHeight(height: Int) {
        val params = binding.rootNew.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = height
        // Assigning the params back is what applies the new size.
        binding.rootNew.layoutParams = params
    }

    private fun showSpeedMenu(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor, R.style.MyPopupMenu)
        listOf("1x", "1.25x", "1.5x", "1.75x", "2x").forEach { popup.menu.add(it) }
        // PlaybackSpeedMenuListener handles the item picked from these five labels.
        popup.setOnMenuItemClickListener(PlaybackSpeedMenuListener(this))
        popup.show()
    }

    /** Lists the link titles; ChoiceDialogClickListener switches to the chosen one at the same position. */
    private fun showQualityDialog() {
        val links = playerModel?.layer3VideoData?.qualityModel?.link ?: return
        // The radio callback and the OK listener share this holder. A dialog dismissed without OK
        // leaves selectedQualityIndex unchanged.
        val chosen = Ref.IntRef()
        chosen.element = selectedQualityIndex
        AlertDialog.Builder(requireContext())
            .setTitle("Quality")
            .setSingleChoiceItems(links.map { it.title }.toTypedArray(), selectedQualityIndex) { _, which -> chosen.element = which }
            .setPositiveButton("OK", ChoiceDialogClickListener(chosen, this, 1))
            .show()
    }

    /** Pauses and asks for the bookmark's title; SubmitTitleClickHandler sends it. */
    private fun showAddBookmarkDialog() {
        // Without a player there is no position to bookmark, so nothing opens.
        val player = exoPlayer ?: return
        if (!requireActivity().isInternetAvailable()) {
            requireActivity().showShortToast("Internet Connection Issue")
            return
        }
        // Pausing first keeps the position shown in the dialog fixed while the title is typed.
        player.playWhenReady = false
        val dialogView = DialogBinding.inflateAddBookmarkDialog(layoutInflater)
        dialogBinding = dialogView
        val dialog = Dialog(requireContext(), R.style.ThemeTransparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps do not close it; only the submit and cancel buttons do.
        dialog.setCancelable(false)
        (dialogView.titleText as TextView).text = "Time :" + PlaybackUtils.formatDurationMillis(player.currentPosition)
        dialog.setContentView(dialogView.rootLayout)
        dialogView.submitButton.setClickListener(SubmitTitleClickHandler(dialogView, this, player, dialog))
        dialogView.cancelButton.setClickListener { dialog.dismiss() }
        // Runs however the dialog closes, after submit or after cancel.
        dialog.setOnDismissListener(VideoPlayerDismissListener(this))
        dialog.show()
    }

    /** Chat, presence and block status of a video that has a chat node. */
    private fun setupChat(video: Layer3VideoData) {
        // A null or empty chat node means no chat: no listeners are added and the chat views are
        // left as they are.
        if (video.chatNode.isNullOrEmpty()) {
            return
        }
        val database = FirebaseDatabase.getInstance().reference
        // Watches the children under UserTokens/<userId>.
        tokenRef = database.child("UserTokens/$userId")
        tokenListener = VideoChildEventListener(this)
        tokenRef!!.addChildEventListener(tokenListener!!)

        chatAdapter = ChatAdapter(requireContext(), userId)
        // stackFromEnd fills the list from the bottom, so the newest messages sit next to the
        // input.
        binding.chatRecyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.chatRecyclerView.adapter = chatAdapter
        updateChatVisibility()
        SetUserOnlineCoroutine(video.videoType ?: "", this).run()
        UserBlockStatusLoader(this, video).load()
        AllBlockLoader(this, video).load()
        // Messages live at <chatNode>/<vodNode>.
        chatRef = database.child(video.chatNode!!).child(video.vodNode ?: "")
        chatListener = ChatChildListener(this)
        chatRef!!.addChildEventListener(chatListener!!)
        binding.sendButton.setClickListener {
            // Input that is only whitespace counts as empty and shows the prompt instead.
            if (binding.messageInput.text.toString().trim().isNotEmpty()) {
                VideoChatMessageCoroutine(this).run()
                requireActivity().hideKeyboard()
                binding.messageInput.setText("")
            } else {
                requireActivity().showShortToast("Please Enter Your Query")
            }
        }
    }

    /** The chat section shows unless the user or the whole chat is blocked. */
    fun updateChatVisibility() {
        binding.chatLayout.visibility = if (isChatHidden) View.GONE else View.VISIBLE
    }

    // Moves the watermark to a random spot inside the player once it has been measured, then
    // schedules the next move.
    fun moveWatermark() {
        val player = binding.exoPlayer
        val watermark = binding.floatingText
        player.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed at once, so each scheduled move runs exactly once.
                player.viewTreeObserver.removeOnPreDrawListener(this)
                var x = 5
                var y = 5
                if (watermark.width > 0 && player.measuredWidth - watermark.width > 0) {
                    // With a 1000 px player and a 200 px watermark, x falls in 200 to 799. An
                    // unmeasured watermark, or one as wide as the player, keeps x at 5.
                    x = ThreadLocalRandom.current().nextInt(watermark.width, player.measuredWidth - watermark.width)
                }
                if (watermark.height > 0 && player.measuredHeight - watermark.height > 0) {
                    y = ThreadLocalRandom.current().nextInt(watermark.height, player.measuredHeight - watermark.height)
                }
                // Pulls the watermark back inside when the fallback 5 plus its size runs past the
                // player's edge.
                watermark.x = (if (x + watermark.width > player.measuredWidth) x - watermark.width else x).toFloat()
                watermark.y = (if (y + watermark.height > player.measuredHeight) y - watermark.height else y).toFloat()
                // The next move is queued at once and waits only for the next pre-draw pass, so
                // the watermark keeps moving for as long as the fragment is added.
                player.post { if (isAdded) moveWatermark() }
                return true
            }
        })
    }

    override fun handleResponse(args: String, url: String) {
        // Only the bookmark call is handled here; other responses are ignored.
        if (url == "courses/exam/set_video_bookmark") {
            // Playback resumes only if the player is ready; a buffering or idle player stays
            // paused.
            exoPlayer?.let { if (it.playbackState == Player.STATE_READY) it.playWhenReady = true }
            if (pendingBookmarkIndex > -1) {
                val bookList = ArrayList<AddBookMark>(bookmarkAdapter!!.currentList)
                // Removes the row from a copy of the adapter's list. Deleting index 2 of 5 rows
                // leaves 4.
                bookList.removeAt(pendingBookmarkIndex)
                bookmarkAdapter!!.submitList(bookList)
                pendingBookmarkIndex = -1
                return
            }
            // An add returns the full list, which replaces the shown one; a missing or empty array
            // leaves it unchanged.
            val list = JSONObject(args).optJSONArray("data")
            if (list != null && list.length() > 0) {
                bookmarkAdapter!!.submitList(Gson().fromJson(list.toString(), Array<AddBookMark>::class.java).toList())
            }
        }
    }

    override fun handleError(message: String, url: String) {
        if (!isAdded) {
            return
        }
        requireActivity().showShortToast(message)
        // A failure cancels any pending deletion, so the next response is handled as an add.
        pendingBookmarkIndex = -1
    }

    override fun handleMessage(message: String) {
        // Only the progress dialog is closed; the message itself is not shown.
        dismissProgressDialog()
    }

    override fun onBookmarkAction(bookmark: AddBookMark, position: Int, action: String?) {
        if (action == "play") {
            // "hh:mm:ss" to milliseconds
            val parts = bookmark.time.split(":")
            if (parts.size == 3) {
                // "01:02:03" gives 3600 + 120 + 3 = 3723 s, so the seek is to 3723000 ms. Any
                // other number of parts is ignored, and a non-numeric part throws from toLong.
                val seconds = parts[0].toLong() * 3600 + parts[1].toLong() * 60 + parts[2].toLong()
                exoPlayer?.seekTo(seconds * 1000)
            }
        } else {
            // Any action other than "play", including null, asks to delete.
            AlertDialog.Builder(requireActivity())
                .setTitle("Delete BookMark")
                .setMessage("Are You Sure,You Want To Delete The BookMark ?")
                .setCancelable(false)
                .setPositiveButton("Yes", BookmarkConfirmClickListener(this, position, bookmark))
                .setNegativeButton("No", CancelDialogClickListener())
                .show()
        }
    }

    inner class JavaScriptInterface {
        @JavascriptInterface
        fun pausePlay(state: String) {
            // WebView calls bridge methods on its own thread, so the timer is started or cancelled
            // on the main thread.
            lifecycleScope.launch(Dispatchers.Main) {
                // "play" in any letter case starts the count-down; any other state cancels it.
                if (state.equals("play", true)) {
                    countdownTimer?.start()
                } else {
                    countdownTimer?.cancel()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /** actionType of the fullscreen enter (ViewClickListener) and exit (PaymentClickListener) clicks. */
        const val FULLSCREEN_ACTION = 5
        /**
         * 10 seconds in milliseconds, the step of both seek buttons.
         */
        private const val SEEK_STEP = 10_000L
        /**
         * The number of automatic retries after playback errors before the user is told.
         */
        private const val MAX_RETRIES = 3
    }
}
