// Stand-in for the Megvii liveness SDK's video encoder (a device encoder, not shipped): it joins the
// session and encodes nothing.
package media;

public class VideoEncoder extends MediaEncoder {
    public VideoEncoder(RecordingSession session, MediaEncoderListener listener, int width, int height) {
        super(listener);
        session.videoEncoder = this;
    }
}
