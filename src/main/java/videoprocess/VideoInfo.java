package videoprocess;

/**
 * The shape of a video file: its picture size, length in ms and frame rate.
 */
public class VideoInfo {

    private final int width;
    private final int height;
    private final long duration;
    private final int fps;

    public VideoInfo(int width, int height, long duration, int fps) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.fps = fps;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public int getFps() {
        return fps;
    }
}
