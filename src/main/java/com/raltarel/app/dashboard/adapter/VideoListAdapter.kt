/*
 * Binds video rows for a RecyclerView, and all of the binding happens in the payload-aware
 * onBindViewHolder. A full bind (no payloads) sets the title, thumbnail, expiry label and
 * description. Then, by live flag and video type, it either hides the playback views or shows
 * duration, remaining time and the download or delete state. A partial bind reads only the first
 * payload, as a Bundle with "percentage" and "video_status", and updates just the progress and
 * button views. Each bind attaches a debounced VideoClickAction to playTime and a play listener to
 * downloadLabel, and both report to the listener with the holder's position.
 */
package com.raltarel.app.dashboard.adapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.raltarel.app.R
import com.raltarel.app.constant.PlaybackUtils.formatDateTime
import com.raltarel.app.constant.PlaybackUtils.formatSecondsAsClock
import com.raltarel.app.constant.setDebouncedClickListener
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.setTextDrawable
import com.raltarel.app.dashboard.diffutill.Layer3DiffCallback
import com.raltarel.app.dashboard.interfaces.VideoListener
import com.raltarel.app.databinding.DemoItemBinding
import com.raltarel.app.model.layer3Model.Layer3VideoData

/**
 * download is the action string sent to the listener when a video below 100 percent is tapped.
 * listener is a var, and click handlers read it from the adapter at tap time, so replacing it also
 * affects rows that are already bound.
 */
class VideoListAdapter(
    activity: FragmentActivity,
    var listener: VideoListener,
    val download: String
) : ListAdapter<Layer3VideoData, RecyclerView.ViewHolder>(Layer3DiffCallback()) {

    /**
     * Serves as the Glide request owner for thumbnails and as the context for VideoClickAction's
     * expiry toast.
     */
    val activity: Activity = activity

    /**
     * This is the only holder type, and onBindViewHolder casts every holder to it, so
     * onCreateViewHolder must return only this type.
     */
    class VideoViewHolder(val binding: DemoItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * viewType is ignored, so every row uses DemoItemBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoViewHolder(
            DemoItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent
            )
        )
    }

    /**
     * Built once and applied to every thumbnail load: centre-cropped, disk-cached in both original
     * and transformed form, loaded at high priority, with GIF animation and transition animations
     * turned off.
     */
    var requestOptions: RequestOptions = RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .set(GifOptions.DISABLE_ANIMATION, true) // Disables GIF animation
        .dontAnimate()

    /**
     * Left empty because RecyclerView calls the three-argument overload below, which does all the
     * binding here. The base three-argument version only forwards to this one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val binding = (holder as VideoViewHolder).binding
        // The base implementation forwards to the empty two-argument overload, so this call
        // changes no views.
        super.onBindViewHolder(holder, position, payloads)

        // Get the current item from the adapter using absoluteAdapterPosition
        val currentItem = getItem(holder.absoluteAdapterPosition)

        // Empty payloads mean a full rebind. progressLayout starts hidden and is shown again below
        // only when percentage is 100.
        if (payloads.isEmpty()) {
            // Full bind logic
            binding.progressLayout.visibility = View.GONE
            binding.titleText.text = currentItem.title

            // Load the thumbnail with the shared request options
            Glide.with(activity)
                .load(currentItem.thumbnailUrl)
                .error(R.drawable.rectangle_placeholder)
                .apply(requestOptions)
                .into(binding.expiryDate)

            // Handling Expiry Date
            if (currentItem.expireTill == "" || currentItem.expireTill == "0") {
                // The download view doubles as the expiry label: it is hidden for an empty or "0"
                // expireTill, and otherwise shows the date from expireTill read as epoch
                // milliseconds.
                binding.download.visibility = View.GONE
            } else {
                binding.download.visibility = View.VISIBLE
                binding.download.text =
                    "Expired On:" + formatDateTime(currentItem.expireTill.toLong())
            }

            // Handle description visibility
            if (currentItem.description.isNotEmpty()) {
                binding.descriptionText.visibility = View.VISIBLE
                binding.descriptionText.text = currentItem.description
            } else {
                binding.descriptionText.visibility = View.GONE
            }

            // Logic for video type and duration
            when {
                // Handle live video logic
                currentItem.isLive == "1" && (currentItem.videoType == "7" || currentItem.videoType == "4") -> {
                    // The order of the branches matters. A live item of type "4" matches here
                    // first and keeps image visible, for example isLive "1" with videoType "4". A
                    // non-live type "4" falls through to the next branch, which hides image as
                    // well.
                    binding.image.visibility = View.VISIBLE
                    binding.play.visibility = View.GONE
                    binding.playBotton.visibility = View.GONE
                    binding.relativeLayout.visibility = View.GONE
                    binding.playTime.visibility = View.GONE
                }

                currentItem.videoType == "4" || currentItem.videoType == "1" -> {
                    binding.image.visibility = View.GONE
                    binding.play.visibility = View.GONE
                    binding.playBotton.visibility = View.GONE
                    binding.relativeLayout.visibility = View.GONE
                    binding.playTime.visibility = View.GONE
                }

                else -> {
                    // Only this branch shows relativeLayout, which carries the remaining-time
                    // text.
                    binding.relativeLayout.visibility = View.VISIBLE
                    // Show video duration
                    if (currentItem.videoDuration.isNotEmpty() && currentItem.videoDuration != "0") {
                        binding.play.visibility = View.VISIBLE
                        // videoDuration is read as minutes and converted to seconds before
                        // formatting, so "90" becomes 5400. toInt throws on non-numeric text.
                        binding.play.text =
                            "Class Duration:" + formatSecondsAsClock(currentItem.videoDuration.toInt() * 60)
                    } else {
                        binding.play.visibility = View.GONE
                    }

                    // Set remaining time for the video as hh:mm:ss
                    val remainingSeconds = currentItem.remainingTime.ifEmpty { "0" }.toLong()
                    // remainingTime is in seconds: 3725 gives "01:02:05". Zero, negative or empty
                    // gives "00:00:00". A non-numeric string throws.
                    val remainingText = if (remainingSeconds <= 0L) {
                        "00:00:00"
                    } else {
                        String.format(
                            "%02d:%02d:%02d",
                            remainingSeconds / 3600,
                            remainingSeconds % 3600 / 60,
                            remainingSeconds % 60
                        )
                    }
                    binding.relativeLayout.text = "Remaining Time:" + remainingText
                    binding.image.visibility = View.GONE

                    // At 100 percent, playTime shows a delete icon and progressLayout is shown.
                    // VideoClickAction sends "Delete Video" under the same condition, so the icon
                    // matches the tap action.
                    if (currentItem.percentage == 100) {
                        binding.playBotton.visibility = View.GONE
                        binding.playTime.visibility = View.VISIBLE
                        binding.progressLayout.visibility = View.VISIBLE
                        binding.playTime.setTextDrawable(R.drawable.ic_delete)
                    } else {
                        // Below 100 percent the icon is the download one, and videoStatus decides
                        // which of playBotton and playTime is visible. A status with no branch,
                        // such as "Downloading Pause", changes neither view.
                        binding.playTime.setTextDrawable(R.drawable.file_download)
                        // Handle download status and progress
                        when (currentItem.videoStatus) {
                            "", "Download" -> {
                                binding.playBotton.visibility = View.GONE
                                binding.playTime.visibility = View.VISIBLE
                            }

                            "Downloading Running" -> {
                                // While a download runs, progressValue and liveGif show the
                                // percentage (42 gives "42 % Done"), and playTime is hidden so it
                                // cannot be tapped.
                                binding.playBotton.visibility = View.VISIBLE
                                binding.liveGif.text = currentItem.percentage.toString() + " % Done"
                                binding.progressValue.visibility = View.VISIBLE
                                binding.liveGif.visibility = View.VISIBLE
                                binding.playTime.visibility = View.GONE
                                binding.progressValue.progress = currentItem.percentage
                            }

                            "Downloaded" -> {
                                binding.playBotton.visibility = View.GONE
                                binding.playTime.visibility = View.GONE
                            }
                        }
                    }
                }
            }

        } else {
            // Partial bind logic (e.g., updating download progress)
            val update = payloads[0] as Bundle
            // A partial bind first hides progressLayout and playTime, then shows them again only
            // for a finished download. Only payloads[0] is read, and a payload that is not a
            // Bundle throws ClassCastException.
            binding.progressLayout.visibility = View.GONE
            binding.playTime.visibility = View.GONE

            if (update.getInt("percentage") == 100) {
                binding.playBotton.visibility = View.GONE
                binding.playTime.visibility = View.VISIBLE
                binding.playTime.setTextDrawable(R.drawable.ic_delete)
                binding.progressLayout.visibility = View.VISIBLE
            } else {
                binding.playTime.visibility = View.GONE
                binding.playBotton.visibility = View.VISIBLE
                // Bundle.getInt returns 0 for a missing key, so a payload without "percentage"
                // shows 0 progress.
                binding.progressValue.progress = update.getInt("percentage")
                binding.liveGif.text = update.getInt("percentage").toString() + " % Done"

                // Update download status based on payload

                when (update.getString("video_status")) {
                    "Downloading Running", "Downloading Pause" -> {
                    }

                    "", "Download" -> {
                        // An idle status swaps the progress button for the download button.
                        // Running or paused statuses leave playBotton visible with the progress
                        // set above. A null status from getString matches no branch.
                        binding.playBotton.visibility = View.GONE
                        binding.playTime.visibility = View.VISIBLE
                        binding.playTime.setTextDrawable(R.drawable.file_download)
                    }
                }
            }
        }

        // Handle click action for the download button
        binding.playTime.setDebouncedClickListener(
            debounceInterval = 1000L,
            onClickListener = VideoClickAction(currentItem, this, holder)
        )

        // Handle click action for the download label

        binding.downloadLabel.setClickListener(com.raltarel.app.dashboard.adapter.VideoPlayClickListener(currentItem, this, holder))
    }


    /**
     * Sends a "Play" action with its item to the adapter's listener. The position is read when the
     * tap happens and can be RecyclerView.NO_POSITION if the holder is no longer bound.
     */
    private class VideoPlayClickListener(
        val videoData: Layer3VideoData,
        val adapter: VideoListAdapter,
        val holder: VideoViewHolder
    ) : (View) -> Unit {
        override fun invoke(p1: View) {
            adapter.listener.onVideoAction(videoData, "Play", holder.absoluteAdapterPosition)
        }
    }
}
