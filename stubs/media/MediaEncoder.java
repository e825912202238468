// Stand-in for the Megvii liveness SDK's video/audio encoders (a device encoder, not shipped): nothing is
// encoded; the listener hears prepare, stop and release in order.
package media;

public abstract class MediaEncoder {
    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        void onReleased(MediaEncoder encoder);
    }

    private final MediaEncoderListener listener;

    MediaEncoder(MediaEncoderListener listener) {
        this.listener = listener;
    }

    void prepare() {
        listener.onPrepared(this);
    }

    public void stop() {
        listener.onStopped(this);
        listener.onReleased(this);
    }
}
