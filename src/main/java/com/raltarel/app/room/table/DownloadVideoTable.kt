package com.raltarel.app.room.table

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * One row of the downloadVideo table: a video downloaded (or being downloaded) by a user for a
 * course. Column order and names follow RaltarelDatabase_Impl's schema.
 */
@Parcelize
@Entity(tableName = "downloadVideo")
data class DownloadVideoTable @JvmOverloads constructor(
    var name: String = "",
    var courseId: String = "",
    var userId: String = "",
    var videoStatus: String = "",
    var videoId: String = "",
    var videoUrl: String = "",
    var token: String = "",
    var percentage: Int = 0,
    var fileName: String = "",
    var isComplete: String = "",
    var originalFileLengthString: String = "",
    var lengthInMb: String = "",
    var totalDownloadLocale: Long = 0L,
    var thumbnail_url: String = "",
    @ColumnInfo(defaultValue = "0")
    var videoDuration: String = "0",
    @ColumnInfo(defaultValue = "0")
    var playTime: String = "0",
    @ColumnInfo(defaultValue = "0")
    var remainingTime: Long = 0L,
    @ColumnInfo(name = "access_headers")
    var accessheaders: String = "",
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
) : Parcelable
