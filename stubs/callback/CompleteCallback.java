// Stand-in for the Cheetah infoc analytics SDK's completion callback (callback.CompleteCallback).
package callback;

public interface CompleteCallback {
    void onComplete();
}
