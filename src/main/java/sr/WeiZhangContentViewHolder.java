/*
 * Swaps one content view inside a FrameLayout among the loading, no-data, input-error, handle and
 * record-list views. currentViewType holds the class of the holder whose view is shown, and it
 * alone decides between refreshing in place and replacing. Each show method compares it with the
 * target holder's class. On a change, the container is cleared, the old holder is released, and
 * the new holder's view is fetched and added. Holders are created once and reused; only their
 * views are rebuilt after release.
 */
package sr;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import app.util.AppUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import calmetec.fragment.WeizhangInfoFragment;

import java.util.List;

/**
 * 控制显示不同的view
 */
public class WeiZhangContentViewHolder {
    private static final String TAG = "WeiZhangContentViewHolder";

    private FrameLayout container;
    /**
     * Null until the first switch. It is compared by identity with holder classes, which works
     * because each holder has its own class.
     */
    private Class currentViewType;

    private NoDataViewHolder noDataHolder;
    private LoadingViewHolder loadingHolder;
    private InputErrorViewHolder inputErrorHolder;
    private HandleViewHolder handleHolder;
    private RecordListViewHolder listHolder;

    public WeiZhangContentViewHolder(FrameLayout container, WeizhangInfoFragment host) {
        this.container = container;
        noDataHolder = new NoDataViewHolder(host);
        loadingHolder = new LoadingViewHolder(host);
        inputErrorHolder = new InputErrorViewHolder(host);
        handleHolder = new HandleViewHolder(host);
        listHolder = new RecordListViewHolder(host);
        // With currentViewType still null, removeContentView only clears the container and
        // releases nothing before the loading view is added.
        showLoading(); // 默认显示loading
    }

    /**
     * 显示违章列表
     * @param model 违章信息
     */
    public void showWeiZhangList(@Nullable WeiZhangQueryModel model) {
        // A missing model or an empty record list falls back to the no-data view rather than an
        // empty list.
        if (model == null || CollectionUtils.isEmpty(model.getRecordList())) {
            Logger.d(TAG, "showWeiZhangListView data is null");
            showNoData(null);
            return;
        }
        Class viewType = listHolder.getClass();
        if (currentViewType == viewType) {
            Logger.d(TAG, "showWeiZhangListView viewType is equals" + currentViewType);
            listHolder.getView(model);
        } else {
            removeContentView(currentViewType);
            switchContent(viewType, model);
        }
    }

    /**
     * 显示无数据
     */
    public void showNoData(@Nullable WeiZhangQueryModel model) {
        // When no-data is already shown, getView returns the existing view, so nothing visible
        // changes. The model is never used to build this view.
        if (currentViewType == noDataHolder.getClass()) {
            Logger.d(TAG, "showNoWeiZhangView viewType is equals " + currentViewType);
            noDataHolder.getView();
        } else {
            removeContentView(currentViewType);
            switchContent(noDataHolder.getClass(), model);
        }
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        if (currentViewType == loadingHolder.getClass()) {
            Logger.d(TAG, "showNoWeiZhangView viewType is equals " + currentViewType);
            loadingHolder.getView();
        } else {
            removeContentView(currentViewType);
            switchContent(loadingHolder.getClass(), (WeiZhangQueryModel) null);
        }
    }

    /**
     * 显示输入错误信息
     */
    public void showInputError(@Nullable WeiZhangQueryModel model) {
        // A null model goes to no-data, since the input-error text is built from the model.
        if (model == null) {
            Logger.d(TAG, "showInputErrorView data is null");
            showNoData(null);
        } else {
            Class viewType = inputErrorHolder.getClass();
            if (currentViewType == viewType) {
                Logger.d(TAG, "showInputErrorView viewType is equals = " + currentViewType);
                inputErrorHolder.getView(model);
            } else {
                removeContentView(currentViewType);
                switchContent(viewType, model);
            }
        }
    }



    /**
     * 显示违章处理视图
     */
    public void showHandle(@Nullable WeiZhangQueryModel model){
        if (model == null) {
            Logger.d(TAG, "showWeizhangHandleView data is null");
            showNoData(null);
        } else {
            // handleHolder.getView takes no model, so the model here only decides between this
            // view and no-data.
            Class viewType = handleHolder.getClass();
            if (currentViewType == viewType) {//违章处理页面已存在
                Logger.d(TAG, "showWeizhangHandleView viewType is equals = " + currentViewType);
                handleHolder.getView();
            } else {
                removeContentView(currentViewType);
                switchContent(viewType, model);
            }
        }
    }

    public Class getCurrentViewType(){
        return currentViewType;
    }

    public List<WeizhangRecordModel> getDataList(){
        // Returns the list holder's data only while the list is shown. Any other state, including
        // before the first switch, returns null.
        if(currentViewType == RecordListViewHolder.class){
            return listHolder.getDataList();
        }
        return null;
    }

    /**
     * Margins are applied after addView because views inflated with a null root have no layout
     * params until FrameLayout.addView gives them default ones, and the cast in
     * applyContentMargins needs them. currentViewType is set last, once the new view is in place.
     */
    private void switchContent(Class viewType, WeiZhangQueryModel model) {
        View contentView = createContentView(viewType, model);
        container.addView(contentView);
        applyContentMargins(viewType,contentView);
        currentViewType = viewType;
    }

    /**
     * Any class not matched above falls through to the no-data view.
     */
    private View createContentView(Class viewType, WeiZhangQueryModel model) {
        View view;
        if (viewType == inputErrorHolder.getClass()) {
            view = inputErrorHolder.getView(model);
        } else if (viewType == handleHolder.getClass()) {
            view = handleHolder.getView();
        } else if (viewType == listHolder.getClass()) {
            view = listHolder.getView(model);
        } else if (viewType == loadingHolder.getClass()) {
            view = loadingHolder.getView();
        } else {
            view = noDataHolder.getView();
        }
        Logger.d(TAG, "getContentView targetViewType = " + viewType);
        return view;
    }

    /**
     * Always clears the container, then releases only the holder matching the previous type, so
     * that holder's next getView builds a new view. A null type releases nothing.
     */
    private void removeContentView(Class previousViewType) {
        container.removeAllViews();
        if (previousViewType == noDataHolder.getClass()) {
            noDataHolder.release();
        } else if (previousViewType == inputErrorHolder.getClass()) {
            inputErrorHolder.release();
        } else if (previousViewType == handleHolder.getClass()) {
            handleHolder.release();
        } else if (previousViewType == listHolder.getClass()) {
            listHolder.release();
        } else if (previousViewType == loadingHolder.getClass()) {
            loadingHolder.release();
        }
        Logger.d(TAG, "removeContentView previousViewType = " + previousViewType);
    }

    private void applyContentMargins(Class viewType,View contentView){
        // Every view except the record list gets 7dp margins on the left, top and right, and none
        // at the bottom.
        if(viewType != listHolder.getClass()){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            params.setMargins(AppUtils.dpToPx(7.0F), AppUtils.dpToPx(7.0F), AppUtils.dpToPx(7.0F), 0);
            contentView.setLayoutParams(params);
        }
    }
}
