package callback;

import android.graphics.Bitmap;

import cn.callalin.sdk.weizhang.BitmapInputCallback;
import cn.callalin.sdk.weizhang.data.QueryScoreInfo;

/** Receives the result of a driving-licence score query, and images the query asks the user to read. */
public interface ScoreQueryCallback {
    void onQueryScoreResult(QueryScoreInfo queryScore);

    void handleImage(String base64String, Bitmap bitmap, BitmapInputCallback callback);
}
