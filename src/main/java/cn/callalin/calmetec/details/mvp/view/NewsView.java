/*
 * Shows an article list loaded from ArticleManager and opens a tapped article, plus an optional
 * bind/open action view. Setup waits for onFinishInflate, because both child views come from the
 * inflated XML. The articles list is handed to the adapter, then refilled in place when the load
 * callback returns. The action view is shown only when the running app's package is one of three
 * fixed names and the checker allows opening or binding.
 */
package cn.callalin.calmetec.details.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.Analytics;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.callback.ArticleListCallback;
import cn.callalin.calmetec.manager.ArticleManager;
import cn.callalin.calmetec.util.ToutiaoBindChecker;

import java.util.ArrayList;
import java.util.List;

public class NewsView extends LinearLayout implements BaseView {
    private ArticleListAdapter articleAdapter;
    /**
     * Backing list passed to the adapter's constructor; it is refilled in place instead of being
     * replaced.
     */
    private List<ArticleListEntity> articles;

    public NewsView(Context context) {
        super(context);
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        final ListView lvNews = (ListView) findViewById(R.id.lv_news);
        articles = new ArrayList<>();
        articleAdapter = new ArticleListAdapter(articles, false, null);
        lvNews.setAdapter(articleAdapter);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped row through the adapter's own data, by the position the
                // ListView reports.
                openArticle(articleAdapter.getData().get(position));
            }
        });

        ArticleManager.getInstance().loadArticles(new ArticleListCallback() {
            @Override
            public void onResult(Object list) {
                // Unchecked cast: the callback hands back an untyped object that is treated as a
                // list of articles.
                setArticles((List<ArticleListEntity>) list);

            }

            public void setArticles(List<ArticleListEntity> articleList) {
                // A null result leaves the current rows on screen; otherwise the rows are replaced
                // and the list redraws.
                if (articleList != null) {
                    articles.clear();
                    articles.addAll(articleList);
                    articleAdapter.notifyDataSetChanged();
                }
            }

        });

        final View bindView = findViewById(R.id.tv_toutiao_bind);
        boolean supportedApp = isSupportedApp();
        // Opening takes priority over binding: when both checks pass, only the open action is
        // wired.
        if (ToutiaoBindChecker.canOpenToutiao() && supportedApp) {
            bindView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_toutiao_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.Toutiao.openClicked();
                    OpenWithToutiaoManager.openToutiao(getContext());
                }
            });
        } else if (ToutiaoBindChecker.canBindToutiao() && supportedApp) {
            bindView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_toutiao_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToutiaoBindChecker.bindToutiao();
                    Analytics.Toutiao.bindClicked();
                }
            });
        } else {
            // An unsupported package or both checks failing hides the view and leaves it with no
            // click handler.
            bindView.setVisibility(View.GONE);
        }
    }

    private boolean isSupportedApp() {
        // Compares the running app's package name taken from the global config, not this view's
        // context.
        final String pkg = CallalinConfig.getContext().getPackageName();
        return "cn.callalin.xiaomi.android.wz".equals(pkg)
                || "cn.callalin.kaka.android".equals(pkg)
                || "cn.callalin.xiaomi.android".equals(pkg);
    }

    private void openArticle(ArticleListEntity data) {
        // Any exception from opening is caught and only logged at debug level, so a failed tap
        // does nothing visible.
        try {
            ArticleOpener.open(getContext(), data, "-997", null, 0L, -1);
        } catch (Exception e) {
            Logger.d("openArticle: ", " " + e.getMessage());
        }
    }
}
