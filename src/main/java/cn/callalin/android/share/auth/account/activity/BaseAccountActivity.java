package cn.callalin.android.share.auth.account.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.share.R;

/**
 * Base of the phone account pages: a title bar (back button, title, right button) over the
 * content area abstract_layout_content, which setContentView fills. Clicks on the bar go to
 * onClick.
 */
public abstract class BaseAccountActivity extends CallalinActivity implements View.OnClickListener {

    protected TextView tvTitle;
    protected TextView btnRight;
    protected View titleBarRightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.account_abstract_activity);
        tvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        btnRight = (TextView) findViewById(R.id.btn_title_bar_right);
        titleBarRightView = btnRight;
        findViewById(R.id.btn_title_bar_back).setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = (ViewGroup) findViewById(R.id.abstract_layout_content);
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content);
    }
}
