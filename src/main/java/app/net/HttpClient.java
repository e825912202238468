package app.net;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The face check's requests, sent and answered as app.net.HttpHelper's. */
public class HttpClient {
    public static void postJson(String url, String json, HttpCallback.StringCallback callback) {
        HttpHelper.postBody(url, json, callback);
    }

    /** The files as multipart parts named by their keys, the params as plain parts beside them. */
    public static void uploadFiles(String url, Map<String, File> files, String mediaType, Map<String, String> params, HttpCallback.StringCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue().getName(), RequestBody.create(MediaType.parse(mediaType), entry.getValue()));
        }
        HttpHelper.send(url, body.build(), callback);
    }
}
