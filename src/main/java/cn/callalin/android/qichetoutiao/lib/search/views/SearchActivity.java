package cn.callalin.android.qichetoutiao.lib.search.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.activity.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.SearchApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

/**
 * News search: the keyword's we-medias as a card above its articles.
 */
public class SearchActivity extends BaseActivity {
    public static final String PAGE_NAME = "头条搜索";

    private final List<ArticleListEntity> articles = new ArrayList<>();
    private ArticleListAdapter adapter;
    private SearchSubscribesView subscribesView;
    private EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_search);
        setTitleText("搜索");
        inputView = (EditText) findViewById(R.id.toutiao__search_input);
        ListView listView = (ListView) findViewById(R.id.toutiao__search_result_list);
        subscribesView = new SearchSubscribesView(this);
        subscribesView.setVisibility(View.GONE);
        listView.addHeaderView(subscribesView, null, false);
        adapter = new ArticleListAdapter(articles, true, PAGE_NAME);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleOpener.open(SearchActivity.this, (ArticleListEntity) parent.getItemAtPosition(position));
            }
        });
        findViewById(R.id.toutiao__search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return true;
            }
        });
    }

    private void search() {
        String keyword = inputView.getText().toString().trim();
        if (keyword.length() > 0) {
            hideKeyboard(inputView);
            ApiExecutor.execute(new SearchRequest(this, keyword));
        }
    }

    private void showResult(String keyword, SearchResultEntity result) {
        subscribesView.bindWeMedias(keyword, result == null ? null : result.weMedias);
        articles.clear();
        if (result != null && result.itemList != null) {
            articles.addAll(result.itemList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getStatName() {
        return PAGE_NAME;
    }

    private static class SearchRequest extends ApiContext<SearchActivity, SearchResultEntity> {
        private final String keyword;

        SearchRequest(SearchActivity activity, String keyword) {
            super(activity);
            this.keyword = keyword;
        }

        @Override
        public SearchResultEntity request() throws Exception {
            return new SearchApi().search(keyword);
        }

        @Override
        public void onApiSuccess(SearchResultEntity data) {
            get().showResult(keyword, data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().showToast("搜索失败，请检查网络");
        }
    }
}
