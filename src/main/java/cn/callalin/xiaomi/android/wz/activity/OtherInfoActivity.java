package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.wz.ui.OilPriceFragment;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.xiaomi.android.wz.annotation.OtherInfoJumpType;

/**
 * The info pages of the city panels, picked by "__jump_type__" (OtherInfoJumpType): the
 * restriction rule text given in "__web_data__", or the fuel price page.
 */
public class OtherInfoActivity extends WeizhangActivity {

    private int getJumpType() {
        return getIntent().getIntExtra("__jump_type__", OtherInfoJumpType.TYPE_OILS_LIST);
    }

    @Override
    protected String getPageTitle() {
        return getJumpType() == OtherInfoJumpType.TYPE_WEB ? "限行规则" : "油价详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getJumpType() == OtherInfoJumpType.TYPE_WEB) {
            WebView webView = new WebView(this);
            String data = getIntent().getStringExtra("__web_data__");
            webView.loadDataWithBaseURL(null, data == null ? "" : data, "text/html", "utf-8", null);
            ((ViewGroup) findViewById(R.id.calmetec__container)).addView(webView);
        } else {
            replaceFragment(new OilPriceFragment());
        }
    }
}
