package cn.callalin.android.jifen.lib;

import cn.callalin.android.jifen.lib.data.JifenEventResult;

public interface JifenEventListener {
    void onResult(JifenEventResult result);

    void onError();
}
