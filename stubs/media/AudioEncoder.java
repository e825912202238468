// Stand-in for the Megvii liveness SDK's audio encoder (a device encoder, not shipped): it joins the
// session and encodes nothing.
package media;

public class AudioEncoder extends MediaEncoder {
    public AudioEncoder(RecordingSession session, MediaEncoderListener listener) {
        super(listener);
        session.audioEncoder = this;
    }
}
