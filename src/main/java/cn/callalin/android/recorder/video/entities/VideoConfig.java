/*
 * Holds the recording settings (frame size, storage folders, clip length, recorder mode and folder
 * size limit) and carries them between screens as a Parcelable. The no-argument constructor
 * creates the video and picture folders under external storage, and a parceled copy restores every
 * field in write order. A static helper sorts files newest first for the folder cleanup.
 */
package cn.callalin.android.recorder.video.entities;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoConfig implements Parcelable {
    /**
     * 300M
     */
    public static final long SIZE_300M = 1024 * 1024 * 300;
    /**
     * 600M
     */
    public static final long SIZE_600M = 1024 * 1024 * 600;
    /**
     * 1200M
     */
    public static final long SIZE_1G = 1024 * 1024 * 1200;

    private int width;
    private int height;
    private int orientation = 0;
    private String videoPath = Environment.getExternalStorageDirectory().getPath() + "/VCR/video";
    private String picturePath = Environment.getExternalStorageDirectory().getPath() + "/VCR/picture";
    /**
     * Three minutes in milliseconds, 180,000.
     */
    private int maxDuration = 3 * 60 * 1000;
    /**
     * 录像模式
     */
    private int recorderMode = 0;
    /**
     * 保存文件夹大小
     */
    private long saveSize = 1024 * 1024 * 300;

    public VideoConfig() {
        new File(videoPath).mkdirs();
        new File(picturePath).mkdirs();
    }

    public String getVideoPath() {
        // Recreates the folder on each call, so a folder removed since construction is made again
        // before the path is returned.
        new File(videoPath).mkdirs();
        return videoPath;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; this constructor does
     * not create the folders.
     */
    private VideoConfig(Parcel source) {
        width = source.readInt();
        height = source.readInt();
        orientation = source.readInt();
        videoPath = source.readString();
        picturePath = source.readString();
        maxDuration = source.readInt();
        recorderMode = source.readInt();
        saveSize = source.readLong();
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public long getSaveSize() {
        return saveSize;
    }

    public void setSaveSize(long saveSize) {
        this.saveSize = saveSize;
    }

    public int getRecorderMode() {
        return recorderMode;
    }

    public void setRecorderMode(int recorderMode) {
        this.recorderMode = recorderMode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads back, so a change on one side
        // needs the same change on the other.
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeString(videoPath);
        dest.writeString(picturePath);
        dest.writeInt(maxDuration);
        dest.writeInt(recorderMode);
        dest.writeLong(saveSize);
    }

    public static final Creator<VideoConfig> CREATOR = new Creator<VideoConfig>() {
        @Override
        public VideoConfig createFromParcel(Parcel source) {
            return new VideoConfig(source);
        }

        @Override
        public VideoConfig[] newArray(int size) {
            return new VideoConfig[size];
        }
    };

    /**
     * 修改时间排序
     *
     * @param files
     */
    public static void sortByModifiedTime(List<File> files) {
        Collections.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareFiles((File) o1, (File) o2);
            }

            public int compareFiles(File o1, File o2) {
                // Newer files compare as smaller, so the list ends up newest first, and equal
                // times return 0. Example: times 200 and 100 give -1, placing the 200 file before
                // the 100 file.
                return o1.lastModified() < o2.lastModified() ? 1 : o1.lastModified() == o2
                        .lastModified() ? 0 : -1;
            }
        });
    }
}
