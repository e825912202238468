// Stand-in for the Cheetah infoc analytics SDK's upload callback (callback.UploadListener).
package callback;

public interface UploadListener {
    void onSuccess();

    void onFailure(byte[] data);
}
