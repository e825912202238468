package cn.callalin.android.parallelvehicle.base;

import android.net.Uri;

/**
 * BaseActivity的回调：启动时若Intent带有Uri，交给页面解析。
 */
public interface ActivityCallbacks {

    void onParseUri(Uri uri);
}
