package cn.callalin.android.message.barcode.result;

import com.google.zxing.Result;

import cn.callalin.android.core.activity.UrlOpener;

/**
 * Acts on a scanned code: an address that the app's protocol router or a web page can open is
 * opened; any other text is left to the caller.
 */
public class ResultActionManager {

    private static final ResultActionManager INSTANCE = new ResultActionManager();

    public static ResultActionManager getInstance() {
        return INSTANCE;
    }

    public boolean handleResult(Result result) {
        return result != null && UrlOpener.open(result.getText());
    }
}
