package cn.callalin.android.qichetoutiao.lib.photoview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a ScaleView's picture into its cache, then hands the url back to the view: a cached
 * picture shows, a failed one is tried again (ScaleView gives up after five tries).
 */
class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    private final ScaleView view;
    private String url;

    ImageDownloadTask(ScaleView view) {
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        url = urls[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("ImageDownloadTask", "cannot load " + url, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            ScaleView.bitmapCache.put(url, bitmap);
        }
        view.reloadImageUrl(url);
    }
}
