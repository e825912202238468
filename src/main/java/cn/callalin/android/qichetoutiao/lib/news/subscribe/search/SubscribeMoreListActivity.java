package cn.callalin.android.qichetoutiao.lib.news.subscribe.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.optimus.lib.adapter.BaseListAdapter;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.activity.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.api.SubscribeApi;
import cn.callalin.android.qichetoutiao.lib.detail.TordaRiaUtils;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity.SearchTordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.news.SubscribeViewBinder;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;

/**
 * The we-medias of one category (-1: of all), or only the recommended ones, each with its
 * subscribe button; a row opens the we-media's page.
 */
public class SubscribeMoreListActivity extends BaseActivity {
    private static final String EXTRA_CATEGORY_ID = "__extra_category_id__";
    private static final String EXTRA_RECOMMEND = "__extra_recommend__";
    private static final String EXTRA_TITLE = "__extra_title__";
    private static final String EXTRA_STAT_NAME = "__extra_stat_name__";

    private final List<SearchTordaRiaEntity> tordaRias = new ArrayList<>();
    private TordaRiaAdapter adapter;
    private TextView emptyView;

    /** statName is reported when a we-media of the list is subscribed. */
    public static void start(Context context, long categoryId, boolean recommend, String title, String statName) {
        Intent intent = new Intent(context, SubscribeMoreListActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_RECOMMEND, recommend);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_STAT_NAME, statName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_subscribe_list);
        final String title = getIntent().getStringExtra(EXTRA_TITLE) == null ? "订阅号" : getIntent().getStringExtra(EXTRA_TITLE);
        setTitleText(title);
        emptyView = (TextView) findViewById(R.id.toutiao__subscribe_empty);
        ListView listView = (ListView) findViewById(R.id.toutiao__subscribe_list);
        adapter = new TordaRiaAdapter(tordaRias, getIntent().getStringExtra(EXTRA_STAT_NAME));
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TordaRiaUtils.toHomePage(SubscribeMoreListActivity.this, tordaRias.get(position).tordaRiaId,
                        title, getStatName());
            }
        });
        ApiExecutor.execute(new TordaRiaListRequest(this, getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1L),
                getIntent().getBooleanExtra(EXTRA_RECOMMEND, false)));
    }

    @Override
    public String getStatName() {
        return "订阅号列表";
    }

    private static class TordaRiaAdapter extends BaseListAdapter<SearchTordaRiaEntity> {
        private final String statName;

        TordaRiaAdapter(List<SearchTordaRiaEntity> list, String statName) {
            super(list);
            this.statName = statName;
        }

        @Override
        public View getView(SearchTordaRiaEntity tordaRia, int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toutiao__item_search_subscribe, parent, false);
            }
            ImageUtils.getImageLoader().displayImage(tordaRia.avatar, (ImageView) convertView.findViewById(R.id.we_media_icon));
            ((TextView) convertView.findViewById(R.id.we_media_title)).setText(tordaRia.name);
            ((TextView) convertView.findViewById(R.id.we_media_desc)).setText(tordaRia.summary);
            TextView numberView = (TextView) convertView.findViewById(R.id.we_media_number);
            numberView.setVisibility(tordaRia.count == null ? View.GONE : View.VISIBLE);
            if (tordaRia.count != null) {
                numberView.setText(Html.fromHtml("<font color='red'>" + FormatUtils.formatCount(tordaRia.count, "") + "</font>订阅"));
            }
            new SubscribeViewBinder((TextView) convertView.findViewById(R.id.we_media_subscribe),
                    (Activity) parent.getContext(), 4, tordaRia.tordaRiaId, "subscribe_list", statName, "", null);
            return convertView;
        }
    }

    private static class TordaRiaListRequest extends ApiContext<SubscribeMoreListActivity, List<SearchTordaRiaEntity>> {
        private final long categoryId;
        private final boolean recommend;

        TordaRiaListRequest(SubscribeMoreListActivity activity, long categoryId, boolean recommend) {
            super(activity);
            this.categoryId = categoryId;
            this.recommend = recommend;
        }

        @Override
        public List<SearchTordaRiaEntity> request() throws Exception {
            return new SubscribeApi().getTordaRiaList(categoryId, recommend);
        }

        @Override
        public void onApiSuccess(List<SearchTordaRiaEntity> data) {
            SubscribeMoreListActivity activity = get();
            activity.tordaRias.clear();
            if (data != null) {
                activity.tordaRias.addAll(data);
            }
            activity.adapter.notifyDataSetChanged();
            activity.emptyView.setText("暂无订阅号");
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().emptyView.setText("加载失败，请检查网络");
        }
    }
}
