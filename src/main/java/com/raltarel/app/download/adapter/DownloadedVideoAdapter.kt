/*
 * Binds each DownloadVideoTable row to a title, a status line with a percentage, a progress bar,
 * and pause/resume and cancel buttons. The row's videoStatus string decides the buttons: only
 * "Downloading Running" and "Downloading Pause" show the toggle. Lists arrive through updateVideos
 * or updateList and are diffed by videoId, with contents compared by equality.
 */
package com.raltarel.app.download.adapter

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.myapp.android.download.interfaces.DownloadListener
import com.raltarel.app.R
import com.raltarel.app.room.table.DownloadVideoTable

/**
 * Rows of downloaded and downloading videos. Pause, resume and cancel are reported to the
 * listener as "PAUSE", "RESUME" and "CANCEL" with the row's position.
 */
class DownloadedVideoAdapter(
    private val activity: Activity,
    @JvmField val downloadActionListener: DownloadListener
) : ListAdapter<DownloadVideoTable, DownloadedVideoAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! asserts that each id exists in item_downloaded_video; a missing id throws when
         * the holder is created.
         */
        val title: TextView = view.findViewById<TextView>(R.id.tv_download_title)!!
        val status: TextView = view.findViewById<TextView>(R.id.tv_download_status)!!
        val progress: ProgressBar = view.findViewById<ProgressBar>(R.id.pb_download)!!
        val pauseResume: ImageView = view.findViewById<ImageView>(R.id.iv_pause_resume)!!
        val cancel: ImageView = view.findViewById<ImageView>(R.id.iv_cancel)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_downloaded_video, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = getItem(position)
        holder.title.text = video.name
        holder.status.text = activity.getString(R.string.download_status_percent, video.videoStatus, video.percentage)
        holder.progress.progress = video.percentage
        // running and paused are captured at bind time, so a click sends PAUSE or RESUME according
        // to the status that was shown.
        val running = video.videoStatus == "Downloading Running"
        val paused = video.videoStatus == "Downloading Pause"
        holder.pauseResume.visibility = if (running || paused) View.VISIBLE else View.GONE
        // Any status other than running gets the resume icon, even when the button is hidden.
        holder.pauseResume.setImageResource(if (running) R.drawable.ic_download_pause else R.drawable.ic_download_resume)
        holder.pauseResume.setOnClickListener {
            val pos = holder.absoluteAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                // The item is read again at the click-time position instead of using the bound
                // video, so a shifted row reports its current entry.
                downloadActionListener.onVideoStatusChanged(pos, getItem(pos), if (running) "PAUSE" else "RESUME")
            }
        }
        holder.cancel.setOnClickListener {
            AlertDialog.Builder(activity)
                .setMessage(R.string.cancel_download_confirmation)
                .setPositiveButton(R.string.download_cancel_yes, CancelDownloadButtonListener(holder, this, video))
                .setNegativeButton(R.string.download_cancel_no, null)
                .show()
        }
    }

    /** Shows the given list. */
    fun updateVideos(videos: List<DownloadVideoTable>) {
        submitList(videos)
    }

    /** Shows the given list. */
    fun updateList(videos: List<DownloadVideoTable>) {
        submitList(videos)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DownloadVideoTable>() {
            override fun areItemsTheSame(oldItem: DownloadVideoTable, newItem: DownloadVideoTable) =
                oldItem.videoId == newItem.videoId

            override fun areContentsTheSame(oldItem: DownloadVideoTable, newItem: DownloadVideoTable) =
                oldItem == newItem
        }
    }
}
