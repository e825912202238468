package toutiao;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.callalin.android.qichetoutiao.lib.home.NewsHomePageFragment;

/**
 * 头条 tab 的入口：首页第三个 tab 的新闻列表。
 */
public class ToutiaoEntry {
    private static final ToutiaoEntry INSTANCE = new ToutiaoEntry();

    private ToutiaoEntry() {
    }

    public static ToutiaoEntry getInstance() {
        return INSTANCE;
    }

    public Fragment createFragment(Context context) {
        return NewsHomePageFragment.newInstance();
    }
}
