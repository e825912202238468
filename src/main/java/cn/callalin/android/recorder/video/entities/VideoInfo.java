package cn.callalin.android.recorder.video.entities;

/**
 * What the file list remembers of one recorded file, so rows are filled without reading the
 * file again: thumbnail bytes and the date, duration and size labels.
 */
public class VideoInfo {

    private final String path;
    private byte[] thumbnail;
    private String dateTime;
    private String timeLength;
    private String fileLength;

    public VideoInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }
}
