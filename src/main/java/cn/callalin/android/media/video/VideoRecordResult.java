package cn.callalin.android.media.video;

import java.io.File;
import java.io.Serializable;

/**
 * What the record screen hands back (extra "__data__"): the video, its thumbnail and its shape.
 */
public class VideoRecordResult implements Serializable {

    private File thumbnailFile;
    private String videoAbsPath;
    private int width;
    private int height;
    private long duration;
    private int fps;
    private int processTime;

    public File getThumbnailFile() {
        return thumbnailFile;
    }

    public void setThumbnailFile(File thumbnailFile) {
        this.thumbnailFile = thumbnailFile;
    }

    public String getVideoAbsPath() {
        return videoAbsPath;
    }

    public void setVideoAbsPath(String videoAbsPath) {
        this.videoAbsPath = videoAbsPath;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getProcessTime() {
        return processTime;
    }

    public void setProcessTime(int processTime) {
        this.processTime = processTime;
    }
}
