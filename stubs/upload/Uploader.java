// Stand-in for the Cheetah infoc analytics SDK's uploader (upload.Uploader): the infoc server is not
// part of this build, so nothing is sent: every upload reports failure and cached records stay cached.
package upload;

import callback.CompleteCallback;
import callback.UploadListener;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Uploader {
    private static final Uploader INSTANCE = new Uploader();

    public final Executor executor = Executors.newSingleThreadExecutor();

    public static Uploader getInstance() {
        return INSTANCE;
    }

    public void upload(byte[] data, UploadListener listener) {
        executor.execute(new UploadTask(this, data, listener));
    }

    public void uploadCached(List<byte[]> records, final CompleteCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    public static class UploadTask implements Runnable {
        private final byte[] data;
        private final UploadListener listener;

        public UploadTask(Uploader uploader, byte[] data, UploadListener listener) {
            this.data = data;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onFailure(data);
            }
        }
    }
}
