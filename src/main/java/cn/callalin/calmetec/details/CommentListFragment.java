/*
 * Paged comment list for one topic and place token, shown under an AddressInfoHeader that carries
 * the address, statistics, bill and rule data. The parent fragment may push header data before
 * this fragment inflates, so the header is created lazily and shared between those calls and
 * onInflated. Pages are loaded in cursor mode through the comment manager's data loader. After
 * every load or failure, the header's empty-comment notice and the list's no-more state are
 * recalculated.
 */
package cn.callalin.calmetec.details;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.calmetec.details.mvp.mode.AddressModel;
import cn.callalin.calmetec.details.mvp.mode.MyBillModel;
import cn.callalin.calmetec.details.mvp.mode.StatModel;
import cn.callalin.calmetec.details.mvp.view.AddressInfoHeader;
import cn.callalin.calmetec.entity.WeiZhangRule;
import cn.callalin.android.ui.framework.fragment.BaseRecyclerFragment;
import commentdata.CommentDataLoader;
import commentlist.CommentListAdapter;
import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页
 *
 */
public class CommentListFragment extends BaseRecyclerFragment<CommentBaseModel> {

    private static final String TAG = "CommentListFragment";

    public static final String KEY_TOPIC = "key_topic";
    public static final String KEY_PLACE_TOKEN = "key_place_token";

    /**
     * Built once in initData from the arguments; the fetcher and the adapter both use it.
     */
    private CommentConfig commentConfig;
    private String placeToken;
    private String topic;

    /**
     * One instance serves both the data pushed in by the parent and the recycler header added in
     * onInflated.
     */
    private AddressInfoHeader headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    /**
     * The parent fragment calls the bind methods right after it asynchronously commits this
     * fragment, so the header can already exist before onInflated; reusing it keeps data that was
     * bound early.
     */
    private void ensureHeaderView(Context context) {
        if (headerView == null) {
            headerView = new AddressInfoHeader(context);
        }
    }

    @Override
    public void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);

        ensureHeaderView(getContext());
        recyclerView.setPullRefreshEnabled(false);
        // Pull-to-refresh is turned off, so new pages arrive only through load-more.
        recyclerView.addHeaderView(headerView.getRootView());
    }

    @Override
    protected void onPageLoaded(PageModel pageModel, List<CommentBaseModel> newList) {
        super.onPageLoaded(pageModel, newList);
        updateNoMoreState(newList);
    }

    @Override
    protected void onPageLoadFailed(PageModel newPageModel) {
        super.onPageLoadFailed(newPageModel);
        // A failed load is passed as a null list, so the decision rests only on whether the
        // adapter already holds comments.
        updateNoMoreState(null);
    }

    private void updateNoMoreState(List<CommentBaseModel> newList) {
        // For a successful page, the list counts as empty only when both the new page and the
        // adapter data are empty; for example, an empty later page after earlier comments keeps
        // the notice hidden.
        if (newList == null ? isCacheEmpty() : isNewListEmpty(newList)) {
            recyclerView.setNoMore(true);
            headerView.setEmptyCommentVisibility(View.VISIBLE);
            // The footer view may be absent, so it is hidden only when present, to avoid showing a
            // load-more footer under an empty list.
            if (recyclerView.getFootView() != null) {
                recyclerView.getFootView().setVisibility(View.GONE);
            }
        } else {
            headerView.setEmptyCommentVisibility(View.GONE);
        }
    }

    private boolean isNewListEmpty(List<CommentBaseModel> newList) {
        return CollectionUtils.isEmpty(newList) && isCacheEmpty();
    }

    private boolean isCacheEmpty() {
        // Returns false while the adapter is null, so no empty state is shown before the adapter
        // exists.
        return adapter != null && CollectionUtils.isEmpty(adapter.getData());
    }

    public void showWeizhangRules(Context context, List<WeiZhangRule> rules) {
        ensureHeaderView(context);
        headerView.setWeizhangRules(rules);
    }

    public void bindHeaderData(Context context, AddressModel addressModel,
                               StatModel statModel, MyBillModel myBillModel) {
        ensureHeaderView(context);
        headerView.bind(addressModel, statModel, myBillModel);
    }

    @Override
    protected void onPrepareLoading() {
        super.onPrepareLoading();
        afterPrepareLoading();
    }

    @Override
    protected void onSetupViews() {

    }

    @Override
    protected void onSetupData() {

    }

    @Override
    protected PageFetcher<CommentBaseModel> createFetcher() {
        return new PageFetcher<CommentBaseModel>() {
            @Override
            protected List<CommentBaseModel> fetchPage(PageModel pageModel) {
                CommentDataLoader builder = CommentManager.getInstance().getDataLoader();
                List<CommentBaseModel> models = null;
                // Loader errors are logged and turned into an empty page, so the pager sees them
                // as a page with no comments rather than an exception.
                try {
                    //后台拉取
                    List<CommentEntity> commentList = builder.fetchComments(commentConfig, pageModel);

                    models = builder.convertToModels(commentConfig, commentList);
                } catch (Exception e) {
                    Logger.e(TAG, "fetchHttpData " + e);
                }
                return models == null ? new ArrayList<CommentBaseModel>() : models;
            }
        };
    }

    @Override
    protected BaseRecyclerAdapter<CommentBaseModel> createAdapter() {
        return new CommentListAdapter(commentConfig, true);
    }

    @Override
    public String getStatName() {
        return "评论列表页";
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.CURSOR;
    }

    private void initData() {
        // Without arguments, topic and placeToken stay null and the config is still built from
        // them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            topic = bundle.getString(KEY_TOPIC);
            placeToken = bundle.getString(KEY_PLACE_TOKEN);
        }

        commentConfig = new CommentConfig(placeToken, topic);
        Logger.d(TAG, String.format("initData, topic=%s, placeToken=%s", topic, placeToken));
    }

}
