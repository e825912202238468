package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The message shown over a list while its first page loads, when it is empty or failed.
 */
public class LoadingDataTipsView extends TextView {

    public LoadingDataTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
    }

    public void showTips(String tips) {
        setText(tips);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
