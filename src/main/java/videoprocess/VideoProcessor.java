package videoprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Readies a recorded video for upload: its thumbnail and its shape, read with Android's
 * MediaMetadataRetriever. There is no transcoder here: compress writes the take, as recorded, under
 * the new name next to it (the size, rate and quality settings are kept but not applied).
 */
public class VideoProcessor {

    private static final VideoProcessor INSTANCE = new VideoProcessor();

    private File cacheDir;
    private int compress;
    private int fps;
    private int width;
    private int height;

    public static VideoProcessor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        cacheDir = context.getCacheDir();
    }

    public void setCompress(int compress) {
        this.compress = compress;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Writes the video at inputPath as name.extension beside it; null when it can't be read. */
    public File compress(String inputPath, String name, String extension) {
        File input = new File(inputPath);
        File output = new File(input.getParentFile(), name + "." + extension);
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return output;
        } catch (Exception e) {
            output.delete();
            return null;
        }
    }

    /** The first frame of the video as a JPEG file; null when the video has none. */
    public File createThumbnail(Uri video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File dir = cacheDir != null ? cacheDir : new File(video.getPath()).getParentFile();
            File file = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public VideoInfo getVideoInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int w = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), width);
            int h = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), height);
            long duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
            int rate = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE), fps);
            return new VideoInfo(w, h, duration, rate);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
