package cn.callalin.android.qichetoutiao.lib.news.subscribe.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.activity.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.api.SubscribeApi;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaCategoryEntity;
import cn.callalin.android.qichetoutiao.lib.news.subscribe.search.SubscribeMoreListActivity;

/**
 * The categories of we-medias (订阅号分类); a category opens the list of its we-medias.
 */
public class SubscribeByCategoryActivity extends BaseActivity {

    private final List<TordaRiaCategoryEntity> categories = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static void start(Context context) {
        start(context, SubscribeByCategoryActivity.class);
    }

    protected static void start(Context context, Class<? extends SubscribeByCategoryActivity> page) {
        Intent intent = new Intent(context, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_subscribe_list);
        setTitleText("订阅号分类");
        emptyView = (TextView) findViewById(R.id.toutiao__subscribe_empty);
        ListView listView = (ListView) findViewById(R.id.toutiao__subscribe_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TordaRiaCategoryEntity category = categories.get(position);
                SubscribeMoreListActivity.start(SubscribeByCategoryActivity.this, category.categoryId, false,
                        category.name, "订阅号分类-订阅点击总次数");
            }
        });
        ApiExecutor.execute(new CategoriesRequest(this));
    }

    @Override
    public String getStatName() {
        return "订阅号分类";
    }

    private static class CategoriesRequest extends ApiContext<SubscribeByCategoryActivity, List<TordaRiaCategoryEntity>> {

        CategoriesRequest(SubscribeByCategoryActivity activity) {
            super(activity);
        }

        @Override
        public List<TordaRiaCategoryEntity> request() throws Exception {
            return new SubscribeApi().getTordaRiaCategories();
        }

        @Override
        public void onApiSuccess(List<TordaRiaCategoryEntity> data) {
            SubscribeByCategoryActivity activity = get();
            activity.categories.clear();
            activity.adapter.clear();
            if (data != null) {
                activity.categories.addAll(data);
                for (TordaRiaCategoryEntity category : data) {
                    activity.adapter.add(category.name);
                }
            }
            activity.emptyView.setText("暂无分类");
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().emptyView.setText("加载失败，请检查网络");
        }
    }
}
