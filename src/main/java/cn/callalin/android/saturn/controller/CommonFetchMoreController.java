package cn.callalin.android.saturn.controller;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.fragment.TopicListFragment;
import cn.callalin.android.sdk.advert.adapter.CommonAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * Loads a paged list of D in the background, turns each item into an M and shows them through
 * its adapter inside its own TopicListFragment. The listener hears of every finished load.
 */
public abstract class CommonFetchMoreController<D, M> {

    public interface OnDataLoadedListener<D, M> {
        void onDataLoaded(CommonFetchMoreController<D, M> controller);
    }

    protected final Context context;
    private final CommonAdapter<M, View> adapter;
    private final TopicListFragment fragment;
    private OnDataLoadedListener<D, M> onDataLoadedListener;
    private PageModel nextPage;
    private boolean loading;
    private boolean released;
    private boolean tipVisible = true;

    public CommonFetchMoreController(Context context) {
        this.context = context;
        this.adapter = new CommonAdapter<M, View>(context) {
            @Override
            protected View createView(int index) {
                return createItemView();
            }

            @Override
            protected void fillView(int index, M data, View childView) {
                bindItemView(childView, data, index);
            }
        };
        this.fragment = new TopicListFragment();
        this.fragment.setController(this);
    }

    protected abstract List<D> fetch(PageModel pageModel) throws Exception;

    protected abstract M convert(D data);

    protected abstract View createItemView();

    protected abstract void bindItemView(View view, M model, int position);

    public CommonAdapter<M, View> getAdapter() {
        return adapter;
    }

    public TopicListFragment getFragment() {
        return fragment;
    }

    public void setOnDataLoadedListener(OnDataLoadedListener<D, M> listener) {
        this.onDataLoadedListener = listener;
    }

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
    }

    public boolean isTipVisible() {
        return tipVisible;
    }

    /** True while a later page can still be fetched. */
    public boolean hasMore() {
        return nextPage != null;
    }

    public void refresh() {
        load(new PageModel(PageModel.PageMode.CURSOR, 1, 20), true);
    }

    public void loadMore() {
        if (nextPage != null) {
            load(nextPage, false);
        }
    }

    public void release() {
        released = true;
    }

    private void load(final PageModel pageModel, final boolean reset) {
        if (loading || released) {
            return;
        }
        loading = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<M> models = null;
                try {
                    List<D> list = fetch(pageModel);
                    models = new ArrayList<M>();
                    if (list != null) {
                        for (D data : list) {
                            models.add(convert(data));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                final List<M> result = models;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (released) {
                            return;
                        }
                        if (result == null) {
                            fragment.updateTip();
                            if (onDataLoadedListener != null) {
                                onDataLoadedListener.onDataLoaded(CommonFetchMoreController.this);
                            }
                            return;
                        }
                        if (reset) {
                            adapter.removeAllData();
                        }
                        adapter.getDataList().addAll(result);
                        nextPage = pageModel.next();
                        adapter.notifyDataSetChanged();
                        fragment.updateTip();
                        if (onDataLoadedListener != null) {
                            onDataLoadedListener.onDataLoaded(CommonFetchMoreController.this);
                        }
                    }
                });
            }
        });
    }
}
