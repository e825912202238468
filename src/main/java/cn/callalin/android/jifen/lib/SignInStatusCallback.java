package cn.callalin.android.jifen.lib;

/**
 * 签到状态回调；3 表示今天已签到，查询失败时为 -1
 */
public interface SignInStatusCallback {
    void onQuerySignInStatus(int status);
}
