package cn.callalin.android.push.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.callalin.android.push.PushManager;
import cn.callalin.android.push.PushProtocolHandler;
import cn.callalin.android.push.data.PushData;

/**
 * 点击推送通知后的透明入口：把推送交给协议处理器打开后关闭自己
 */
public class PushActivity extends Activity {
    public static final String EXTRA_PUSH_DATA = "__push_data__";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushData pushData = (PushData) getIntent().getSerializableExtra(EXTRA_PUSH_DATA);
        if (pushData != null) {
            PushProtocolHandler handler = PushManager.getInstance().getProtocolHandler();
            if (handler == null) {
                handler = new PushProtocolHandler(getApplicationContext());
            }
            handler.handle(this, pushData);
        }
        finish();
    }
}
