/*
 * Holds a player screen's state (video data, downloaded-video row, title, quality index, resume
 * point and times) so it can travel inside an Android Parcel. writeToParcel flattens all fourteen
 * fields in one fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR connects the two for the framework. The getters and setters read and assign fields
 * directly, with no checks or conversions.
 */
package com.raltarel.app.model.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltarel.app.model.layer3Model.Layer3VideoData;
import com.raltarel.app.room.table.DownloadVideoTable;

public class ExoPlayerFragmentModel implements Parcelable {

    /**
     * Leaves every field at its Java default: null references, zero numbers and false. Callers
     * fill the fields through the setters.
     */
    public ExoPlayerFragmentModel() {

    }

    /**
     * Android calls this to rebuild an instance from a Parcel through the Parcel constructor, and
     * to allocate a typed array of the requested size.
     */
    public static final Parcelable.Creator<ExoPlayerFragmentModel> CREATOR = new Parcelable.Creator<ExoPlayerFragmentModel>() {
        @Override
        public ExoPlayerFragmentModel createFromParcel(Parcel source) {
            return new ExoPlayerFragmentModel(source);
        }

        @Override
        public ExoPlayerFragmentModel[] newArray(int size) {
            return new ExoPlayerFragmentModel[size];
        }
    };
    private boolean orientation;
    private String videoTitle;
    private Layer3VideoData layer3VideoData;
    private DownloadVideoTable downloadVideoTable;
    private String bookmarkList;
    private String demo;
    private long totalremaningtimevalue;
    private int selectedQualityIndex;
    private String tileId;
    private String type;
    private String courseId;
    private long resumePosition;
    private long leftTime;
    /**
     * Is 0 on objects made with the no-arg constructor. The Parcel constructor replaces it with
     * the value that was written.
     */
    private int resumeWindow = 0;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with the Parcel constructor: layer3VideoData first
        // and bookmarkList last. A new field must be added at the same position in both methods.
        // Otherwise every later read shifts, for example an int slot being read as a long.
        dest.writeParcelable(this.layer3VideoData, flags);
        dest.writeParcelable(this.downloadVideoTable, flags);
        dest.writeString(this.videoTitle);
        dest.writeString(this.demo);
        dest.writeLong(this.totalremaningtimevalue);
        dest.writeInt(this.selectedQualityIndex);
        dest.writeString(this.tileId);
        dest.writeString(this.type);
        dest.writeString(this.courseId);
        // Parcel has no direct boolean slot here, so true becomes byte 1 and false becomes byte 0.
        // The reader treats any nonzero byte as true.
        dest.writeByte(this.orientation ? (byte) 1 : (byte) 0);
        dest.writeLong(this.resumePosition);
        dest.writeLong(this.leftTime);
        dest.writeInt(this.resumeWindow);
        dest.writeString(this.bookmarkList);
    }

    public ExoPlayerFragmentModel(Parcel in) {
        // The reads mirror writeToParcel one to one. The nested parcelables are rebuilt with their
        // own classes' loaders, so their CREATORs can be found.
        this.layer3VideoData = in.readParcelable(Layer3VideoData.class.getClassLoader());
        this.downloadVideoTable = in.readParcelable(DownloadVideoTable.class.getClassLoader());
        this.videoTitle = in.readString();
        this.demo = in.readString();
        this.totalremaningtimevalue = in.readLong();
        this.selectedQualityIndex = in.readInt();
        this.tileId = in.readString();
        this.type = in.readString();
        this.courseId = in.readString();
        this.orientation = in.readByte() != 0;
        this.resumePosition = in.readLong();
        this.leftTime = in.readLong();
        this.resumeWindow = in.readInt();
        this.bookmarkList = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, which declares that the parcel holds no special contents such as file
        // descriptors.
        return 0;
    }

    public String getBookmarkList() {
        return bookmarkList;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDemo() {
        return demo;
    }

    public DownloadVideoTable getDownloadVideoTable() {
        return downloadVideoTable;
    }

    public Layer3VideoData getLayer3VideoData() {
        return layer3VideoData;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public int getSelectedQualityIndex() {
        return selectedQualityIndex;
    }

    public String getTileId() {
        return tileId;
    }

    public long getTotalremaningtimevalue() {
        return totalremaningtimevalue;
    }

    public String getType() {
        return type;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public boolean isOrientation() {
        return orientation;
    }

    public void setBookmarkList(String bookmarkList) {
        this.bookmarkList = bookmarkList;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }

    public void setDownloadVideoTable(DownloadVideoTable downloadVideoTable) {
        this.downloadVideoTable = downloadVideoTable;
    }

    public void setLayer3VideoData(Layer3VideoData layer3VideoData) {
        this.layer3VideoData = layer3VideoData;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setOrientation(boolean orientation) {
        this.orientation = orientation;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    public void setResumeWindow(int resumeWindow) {
        this.resumeWindow = resumeWindow;
    }

    public void setSelectedQualityIndex(int selectedQualityIndex) {
        this.selectedQualityIndex = selectedQualityIndex;
    }

    public void setTileId(String tileId) {
        this.tileId = tileId;
    }

    public void setTotalremaningtimevalue(long totalremaningtimevalue) {
        this.totalremaningtimevalue = totalremaningtimevalue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
