package com.raltarel.app.dashboard.fragment

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Handler
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.MimeTypes
import com.raltarel.app.constant.PausableCountDown
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.databinding.CourseDetailsBinding
import com.raltarel.app.databinding.DialogBinding
import com.raltarel.app.model.player.ExoPlayerFragmentModel
import com.raltarel.app.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread
import java.util.concurrent.ThreadLocalRandom

class VideoPlayerFragment : Fragment() {
    var binder: CourseDetailsBinding? = null
    var playerModel: ExoPlayerFragmentModel? = null
    var userId: String? = null
    var apiClient: ApiClient? = null
    var countdownTimer: PausableCountDown? = null
    var pendingBookmarkIndex = -1
    var selectedQualityIndex = 0
    var retryCount = 0
    var isFullscreen = false
    var mediaItem: MediaItem? = null

    val binding: CourseDetailsBinding
        get() = binder!!

    /**
     * Switches between landscape fullscreen and portrait.
     */
    fun toggleFullscreen() {
        isFullscreen = !isFullscreen
        requireActivity().requestedOrientation = if (isFullscreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Hides the screen until its next layout pass has run.
     */
    fun hideUntilLaidOut() {
        val root = view ?: return
        root.visibility = android.view.View.INVISIBLE
        root.post { root.visibility = android.view.View.VISIBLE }
    }

    /**
     * Stops playback and frees the player attached to the view.
     */
    fun releasePlayer() {
        val playerView = binder?.playerView as? PlayerView ?: return
        playerView.player?.release()
        playerView.player = null
    }

    /**
     * Runs block once the fragment is at least created, so requireContext() is safe inside it.
     */
    fun runWhenAttached(block: () -> Unit) {
        lifecycleScope.launchWhenCreated { block() }
    }

    /**
     * Builds the HLS item for the current video's file URL.
     */
    fun prepareHlsMediaItem() {
        val url = playerModel?.layer3VideoData?.fileUrl ?: return
        mediaItem = MediaItem.Builder().setUri(url).setMimeType(MimeTypes.APPLICATION_M3U8).build()
    }

    /**
     * Builds a new player, gives it the prepared item at the saved position and prepares it.
     */
    fun onPrepare() {
        setupPlayer()
        val player = (binder!!.playerView as PlayerView).player ?: return
        mediaItem?.let { player.setMediaItem(it, playerModel?.resumePosition ?: 0L) }
        player.prepare()
    }

    /**
     * Each call builds a new player and attaches it to the view. Playback starts as soon as the
     * player is ready.
     */
    private fun setupPlayer() {
        val player = ExoPlayer.Builder(requireContext()).build()
        (binder!!.playerView as PlayerView).player = player
        player.playWhenReady = true
    }

    /**
     * Hops to the UI thread so this can be called from any thread.
     */
    fun restartPlayer() {
        requireContext().runOnUiThread {
            setupPlayer()
        }
    }

    // Moves the watermark to a random spot inside the player once it has been measured,
    // then schedules the next move.
    fun moveWatermark(binding: CourseDetailsBinding) {
        binding.playerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself, so each call moves the watermark once.
                binding.playerView.viewTreeObserver.removeOnPreDrawListener(this)
                try {
                    val measuredHeight = binding.playerView.measuredHeight
                    val measuredWidth = binding.playerView.measuredWidth
                    val width = binding.watermark.width
                    var y = 5
                    // x is drawn from [watermark width, player width − watermark width), keeping a
                    // margin on both sides. For example, 1000 and 200 give x in [200, 800). If
                    // that range is empty, nextInt would throw, so 5 is used instead.
                    val x = if (width > 0 && measuredWidth - binding.watermark.width > 0) {
                        ThreadLocalRandom.current()
                            .nextInt(binding.watermark.width, measuredWidth - binding.watermark.width)
                    } else {
                        5
                    }
                    if (binding.watermark.height > 0 && measuredHeight - binding.watermark.height > 0) {
                        y = ThreadLocalRandom.current()
                            .nextInt(binding.watermark.height, measuredHeight - binding.watermark.height)
                    }
                    // Shifts the watermark left by its own width if it would spill past the right
                    // edge.
                    if (binding.watermark.width + x > measuredWidth) {
                        binding.watermark.x = (x - binding.watermark.width).toFloat()
                    } else {
                        binding.watermark.x = x.toFloat()
                    }
                    if (binding.watermark.height + y > measuredHeight) {
                        binding.watermark.y = (y - binding.watermark.height).toFloat()
                    } else {
                        binding.watermark.y = y.toFloat()
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                // Posting from a new thread registers the next listener after this pass, so the
                // next move comes on a later pre-draw and the loop never stops.
                val handler = Handler()
                Thread {
                    requireContext().runOnUiThread {
                        handler.post { moveWatermark(binding) }
                    }
                }.start()
                // Returning true lets the current frame draw.
                return true
            }
        })
    }

    inner class JavaScriptInterface {
        /**
         * JavaScript calls arrive off the main thread, so the timer is driven on Main. Only "play"
         * (any case) resumes it. Any other value pauses it.
         */
        @JavascriptInterface
        fun pausePlay(state: String) {
            lifecycleScope.launch(Dispatchers.Main) {
                if (state.equals("play", true)) {
                    countdownTimer?.start()
                } else {
                    countdownTimer?.cancel2()
                }
            }
        }

        fun showAddTitleDialog(time: String) {
            val dialog = Dialog(requireActivity())
            val dialogBinding = DialogBinding.inflateAddBookmarkDialog(layoutInflater)
            dialog.setContentView(dialogBinding.rootLayout)
            dialogBinding.submitButton.setOnClickListener {
                // A blank or whitespace-only title is rejected. The title is sent trimmed.
                if ((dialogBinding.infoIcon as EditText).text.toString().trim().isNotEmpty()) {
                    pendingBookmarkIndex = -1
                    requireActivity().hideKeyboard()
                    showProgressDialog(requireActivity())
                    // An empty id is sent when playerModel or its layer3VideoData is null.
                    apiClient!!.setVideoBookmark(
                        userId,
                        playerModel?.layer3VideoData?.id ?: "",
                        "",
                        time,
                        (dialogBinding.infoIcon as EditText).text.toString().trim(),
                        "1"
                    )
                    dialog.dismiss()
                    dialog.cancel()
                } else {
                    showShortToast(requireActivity(), "Please Add Title")
                }
            }
            dialogBinding.cancelButton.setOnClickListener {
                dialog.dismiss()
                dialog.cancel()
            }
            dialog.show()
        }
    }
}
