package cn.callalin.android.jifen.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.SignInStatusCallback;

/**
 * 任务页头部：显示今日签到状态
 */
public class TaskHeader extends TextView implements SignInStatusCallback {

    public TaskHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void refresh() {
        JifenManager.querySignInStatus(this);
    }

    @Override
    public void onQuerySignInStatus(int status) {
        setText(status < 0 ? "登录后可领取金币" : status == 0 ? "今日未签到" : "今日已签到");
    }
}
