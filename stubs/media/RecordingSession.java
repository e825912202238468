// Stand-in for the Megvii liveness SDK's recording muxer (a device encoder, not shipped): it names the
// output file in the cache folder and prepares its encoders; no file is ever written.
package media;

import android.content.Context;

import java.io.File;

public class RecordingSession {
    public MediaEncoder videoEncoder;
    public MediaEncoder audioEncoder;
    public String outputPath;

    public RecordingSession(Context context) {
        outputPath = new File(context.getCacheDir(), "meglive_" + System.currentTimeMillis() + ".mp4").getPath();
    }

    public void prepare() {
        if (videoEncoder != null) {
            videoEncoder.prepare();
        }
        if (audioEncoder != null) {
            audioEncoder.prepare();
        }
    }

    public void start() {
    }
}
