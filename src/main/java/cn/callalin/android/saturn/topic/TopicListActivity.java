/*
 * Shows the topics of one club that carry one tag. onCreate builds the views, then checks the
 * intent: it needs a non-empty title, filter type 1, and positive tag and club IDs, and on any
 * failure it shows a toast and finishes. Only after these checks pass are the adapter and
 * PaginationHelper created and LoadTopicsTask started. Loaded lists return through postTopicsToUi
 * and appendTopics, which post work to the UI thread, and updateLimitId keeps the paging cursor. A
 * local receiver for topic-deleted broadcasts is registered in onCreate and removed in onDestroy.
 */
package cn.callalin.android.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.TopicListAdapter;
import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.api.JalnoTorApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.utils.LoadMoreListener;
import cn.callalin.android.saturn.utils.PaginationHelper;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.List;

public class TopicListActivity extends SaturnActivity implements LoadMoreListener {
    /**
     * 过滤类型
     */
    private int filterType;
    /**
     * 过滤值
     */
    long tagId;
    /**
     * 帖子列表适配器
     */
    TopicListAdapter adapter;
    /**
     * 帖子列表页面
     */
    ListView listView;
    /**
     * 用于加载页面的提示面板
     */
    LoadingDataTipsView loadingDataTipsView;
    /**
     * 标题栏
     */
    private NavigationBarLayout navigationBarLayout;
    /**
     * 车友会ID
     */
    long clubId;
    /**
     * 帖子标志
     */
    long limitId;
    /**
     * Read from "__topic_type__" with a default of -1; the value 1 makes paging use topic IDs, and
     * any other value makes it use last reply times.
     */
    int topicType;
    /**
     * 用于分页加载的帮助类
     */
    PaginationHelper paginationHelper;
    /**
     * 脚视图
     */
    private View footerView;
    JalnoTorApi topicListApi = new JalnoTorApi();

    /**
     * Built when the field is initialised with this activity, and registered for local broadcasts
     * only between onCreate and onDestroy.
     */
    private BroadcastReceiver receiver = new TopicDeletedReceiver(TopicListActivity.this);

    /**
     * Takes the cursor from the last item, so the list must not be empty, or get(-1) throws.
     * Example: with topicType 1 and a last topic ID of 985, limitId becomes 985.
     */
    final void updateLimitId(List<TopicListJsonData> topicListJsonData) {
        // 类型1按帖子ID分页，其余按最后回复时间分页
        if (topicType == 1) {
            limitId = topicListJsonData.get(topicListJsonData.size() - 1).getTopicId();
        } else {
            limitId = topicListJsonData.get(topicListJsonData.size() - 1).getLastReplyTime();
        }
    }

    final void postTopicsToUi(final List<TopicListJsonData> data, final boolean refresh) {
        // A null or empty result posts nothing, so the list on screen stays as it was.
        if (!CheckUtils.isNotEmptyList(data)) {
            return;
        }
        // The list goes to the UI thread, and ShowTopicsTask applies it there with the refresh
        // flag.
        CallalinConfig.postOnUiThread(new ShowTopicsTask(TopicListActivity.this, data, refresh));
    }

    private void parseIntentExtras(Intent intent) {
        // A missing club or tag extra defaults to 0, so it fails the positive-ID checks below.
        clubId = intent.getLongExtra("__club_id__", 0);
        topicType = intent.getIntExtra("__topic_type__", -1);
        tagId = intent.getLongExtra("__tag_id__", 0);
        // Each failed check finishes the activity and returns, so no adapter is created and no
        // load starts.
        if (tagId <= 0) {
            ToastUtils.showToast("非法的标签ID:" + tagId);
            finish();
            return;
        }
        if (clubId <= 0) {
            ToastUtils.showToast("非法的车友会ID:" + clubId);
            finish();
            return;
        }
        // Depends on listView and footerView, which initViews must already have set.
        adapter = new TopicListAdapter(TopicListActivity.this, listView);
        adapter.setStatName("按标签过滤帖子列表页");
        // This activity is passed in as the LoadMoreListener, so the helper can call reloadTopics.
        paginationHelper = new PaginationHelper(listView, adapter, footerView, TopicListActivity.this);
        adapter.setShowTag(false);
        listView.setAdapter(adapter);
        CallalinConfig.execute(new LoadTopicsTask(TopicListActivity.this));
    }

    final void appendTopics(final List<TopicListJsonData> items, final boolean limit) {
        // Unlike postTopicsToUi, this does not check for an empty list; the limit flag goes
        // straight to AppendTopicsTask.
        CallalinConfig.postOnUiThread(new AppendTopicsTask(TopicListActivity.this, items, limit));
    }

    private void initOther() {
        Intent intent = getIntent();
        // When the extra is missing, the value is 0, which the switch below rejects.
        filterType = intent.getIntExtra("__filter_type__", 0);
        final String title = intent.getStringExtra("__title__");
        if (CheckUtils.isEmpty(title)) {
            ToastUtils.showToast("标题不能为空");
            finish();
            return;
        }
        navigationBarLayout.setTitle(title);
        // Only filter type 1 (filter by tag) is handled; any other value finishes the screen.
        switch (filterType) {
            case 1:
                parseIntentExtras(intent);
                break;
            default:
                ToastUtils.showToast("非法的过滤类型:" + filterType);
                finish();
                return;
        }
    }

    private void initViews() {
        navigationBarLayout = ((NavigationBarLayout) findViewById(R.id.navigation_bar));
        navigationBarLayout.setPanelClickListener(navigationBarLayout.getLeftPanel(), new NavigationLeftClickListener(TopicListActivity.this));

        listView = ((ListView) findViewById(R.id.list_view));
        loadingDataTipsView = ((LoadingDataTipsView) findViewById(R.id.loading_tips_view));
        // Inflated with no parent; PaginationHelper receives it later as the list footer.
        footerView = View.inflate(TopicListActivity.this, R.layout.saturn__listview_foot_view, null);
    }

    @Override
    public String getStatName() {
        return "有条件的帖子列表";
    }

    @Override
    public void reloadTopics() {
        // Reloads through RefreshTopicsTask, on the same executor as the first load.
        CallalinConfig.execute(new RefreshTopicsTask(TopicListActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_topic_list);
        initViews();
        // Must run after initViews, because it uses navigationBarLayout, listView and footerView.
        initOther();

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        // Registration happens even when initOther has already called finish(), so the unregister
        // in onDestroy always has a matching registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
