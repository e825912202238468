// Stand-in for the Megvii liveness SDK's pre-API-18 video recorder (a device encoder, not shipped): no
// encoder is available, so no task is made and nothing is recorded.
package recorder;

import android.content.Context;
import android.media.MediaCodec;

import java.util.LinkedList;
import java.util.Queue;

public class VideoRecorder {
    public VideoEncoderTask videoTask;
    public AudioEncoderTask audioTask;
    public String outputPath = "";

    public VideoRecorder(Context context) {
    }

    public static boolean isEncoderAvailable() {
        return false;
    }

    public class VideoEncoderTask {
        public boolean running;
        public final Queue<byte[]> frameQueue = new LinkedList<>();
        public MediaCodec codec;
    }

    public class AudioEncoderTask {
        public boolean running;
        public boolean capturing;
        public MediaCodec codec;
    }
}
