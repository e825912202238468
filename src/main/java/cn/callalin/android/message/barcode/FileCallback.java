package cn.callalin.android.message.barcode;

/**
 * Told the downloaded File, or null when the download failed.
 */
public interface FileCallback {
    void onSuccess(Object filePath);
}
