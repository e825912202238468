package app.net;

import okhttp3.Call;

/** Answers of app.net.HttpHelper, on the main thread. */
public interface HttpCallback {
    abstract class StringCallback implements HttpCallback {
        /** data is the reply's body as a String. */
        public abstract void onSuccess(Object data);

        public abstract void onFailure(Call call, Exception e);
    }
}
