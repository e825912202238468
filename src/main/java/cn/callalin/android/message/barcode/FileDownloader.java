package cn.callalin.android.message.barcode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.IOUtils;

/**
 * Downloads a url into the cache folder on a background thread; the callback gets the file there.
 */
public class FileDownloader {

    public static void download(final String url, final FileCallback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(CallalinConfig.getContext().getCacheDir(), "download_" + Integer.toHexString(url.hashCode()));
                InputStream in = null;
                OutputStream out = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    in = connection.getInputStream();
                    out = new FileOutputStream(file);
                    IOUtils.copy(in, out);
                } catch (Exception e) {
                    file = null;
                } finally {
                    IOUtils.close(in);
                    IOUtils.close(out);
                }
                callback.onSuccess(file);
            }
        });
    }
}
