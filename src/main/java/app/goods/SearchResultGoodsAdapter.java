/*
 * Supplies the rows of the search results list. Each row is a new GoodsItemViewInSearchResult
 * built from the stored context and bound through a SearchResultGoodsPresenter, which skips null
 * entities. The inherited data list starts empty.
 */
package app.goods;

import android.content.Context;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInSearchResult;

import java.util.ArrayList;

import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;

public class SearchResultGoodsAdapter extends BaseRecyclerAdapter<GoodsEntity> {

    private Context context;

    public SearchResultGoodsAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    @Override protected BaseView newView(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    protected BasePresenter newPresenter(BaseView viewHolder2, int type) {
        // The cast holds because createView always returns the view made by createItemView.
        return new SearchResultGoodsPresenter((GoodsItemViewInSearchResult) viewHolder2);
    }


    protected GoodsItemViewInSearchResult createItemView(ViewGroup parent, int viewType) {
        return new GoodsItemViewInSearchResult(context);
    }
}
