package cn.callalin.android.qichetoutiao.lib.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.qichetoutiao.lib.api.ArticleListApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

/**
 * 头条首页：标题栏 + 推荐频道的文章列表，滑到底部加载下一页
 */
public class NewsHomePageFragment extends CallalinFragment {

    private static final String EXTRA_SHOW_BACK = "extra_show_back";
    private static final long CHANNEL_ID = 6L;
    private static final int PAGE_SIZE = 20;

    private final List<ArticleListEntity> articles = new ArrayList<>();
    private ArrayAdapter<ArticleListEntity> adapter;
    private TextView emptyView;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;

    public static NewsHomePageFragment newInstance() {
        return newInstance(false);
    }

    public static NewsHomePageFragment newInstance(boolean showBack) {
        NewsHomePageFragment fragment = new NewsHomePageFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_BACK, showBack);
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
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(getContext());
        title.setText(args.getBoolean(EXTRA_SHOW_BACK) ? "‹  头条" : "头条");
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        int bg = args.getInt("extra_toolbar_bg_color", 0);
        title.setBackgroundColor(bg != 0 ? getResources().getColor(bg) : Color.parseColor("#2E8BEF"));
        int textColor = args.getInt("extra_tab_text_color_selector", 0);
        title.setTextColor(textColor != 0 ? getResources().getColor(textColor) : Color.WHITE);
        if (args.getBoolean(EXTRA_SHOW_BACK)) {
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

        emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setText("加载中…");
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<ArticleListEntity>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, articles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ArticleListEntity article = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(article.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        (article.getSource() == null ? "" : article.getSource() + "  ") + article.getCommentCount() + "评");
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleOpener.open(getActivity(), articles.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        root.addView(listView, fill);
        root.addView(emptyView, new LinearLayout.LayoutParams(fill));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        ApiExecutor.execute(new ArticleListRequest(this, page));
    }

    private void onArticlesLoaded(List<ArticleListEntity> list, int loadedPage) {
        loading = false;
        if (loadedPage == 1) {
            articles.clear();
        }
        if (list == null || list.isEmpty()) {
            hasMore = false;
        } else {
            articles.addAll(list);
            page = loadedPage + 1;
        }
        adapter.notifyDataSetChanged();
        emptyView.setText("暂无文章");
    }

    private void onArticlesFailed() {
        loading = false;
        emptyView.setText("加载失败，请检查网络");
    }

    private static class ArticleListRequest extends ApiContext<NewsHomePageFragment, List<ArticleListEntity>> {
        private final int page;

        ArticleListRequest(NewsHomePageFragment fragment, int page) {
            super(fragment);
            this.page = page;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            return new ArticleListApi().getArticleList(CHANNEL_ID, page, PAGE_SIZE);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> data) {
            NewsHomePageFragment fragment = get();
            if (fragment != null && fragment.isAdded()) {
                fragment.onArticlesLoaded(data, page);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            NewsHomePageFragment fragment = get();
            if (fragment != null && fragment.isAdded()) {
                fragment.onArticlesFailed();
            }
        }
    }
}
