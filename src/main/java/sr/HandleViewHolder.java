/*
 * The "handle" content of WeiZhangContentViewHolder, shown while the traffic-police site is still
 * processing the query (uiType 30). Built on the first getView and kept until release.
 */
package sr;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import calmetec.fragment.WeizhangInfoFragment;

/**
 * 违章处理中
 */
public class HandleViewHolder {
    private WeizhangInfoFragment host;
    private View rootView;

    public HandleViewHolder(WeizhangInfoFragment host) {
        this.host = host;
    }

    public View getView() {
        if (rootView == null) {
            TextView textView = new TextView(host.getContext());
            textView.setText("交管部门正在处理查询，请稍后下拉刷新");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackgroundColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            int padding = AppUtils.dpToPx(24.0F);
            textView.setPadding(padding, padding, padding, padding);
            rootView = textView;
        }
        return rootView;
    }

    public void release() {
        rootView = null;
    }
}
