package cn.callalin.android.qichetoutiao.lib.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.news.ArticleListFragment;

/**
 * 头条首页：标题栏 + 推荐频道的文章列表
 */
public class NewsHomePageFragment extends ArticleListFragment {

    private static final String EXTRA_SHOW_BACK = "extra_show_back";

    public static NewsHomePageFragment newInstance() {
        return newInstance(false);
    }

    public static NewsHomePageFragment newInstance(boolean showBack) {
        NewsHomePageFragment fragment = new NewsHomePageFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_BACK, showBack);
        args.putString(EXTRA_QUERY, "channelId=6");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getStatName() {
        return "头条首页";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        boolean showBack = args.getBoolean(EXTRA_SHOW_BACK);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(getContext());
        title.setText(showBack ? "‹  头条" : "头条");
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        int bg = args.getInt("extra_toolbar_bg_color", 0);
        title.setBackgroundColor(bg != 0 ? getResources().getColor(bg) : Color.parseColor("#2E8BEF"));
        int textColor = args.getInt("extra_tab_text_color_selector", 0);
        title.setTextColor(textColor != 0 ? getResources().getColor(textColor) : Color.WHITE);
        if (showBack) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        root.addView(super.onCreateView(inflater, root, savedInstanceState),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
