/*
 * Supplies the rows of a goods list. Each row is a new GoodsItemViewInList built from the stored
 * context, paired with a GoodsListPresenter that binds a GoodsEntity into it.
 */
package app.goods;

import android.content.Context;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInList;

import java.util.ArrayList;

import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;

public class GoodsListAdapter extends BaseRecyclerAdapter<GoodsEntity> {

    private Context context;

    public GoodsListAdapter(Context context) {
        this.context = context;
        // The inherited dataList starts empty, so the adapter shows no rows until data is added to
        // it.
        dataList = new ArrayList<>();
    }

    @Override protected BaseView newView(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    protected BasePresenter newPresenter(BaseView viewHolder2, int type) {
        // The cast holds because createView always returns the GoodsItemViewInList made by
        // createItemView.
        return new GoodsListPresenter((GoodsItemViewInList) viewHolder2);
    }

    protected GoodsItemViewInList createItemView(ViewGroup parent, int viewType) {
        return new GoodsItemViewInList(context);
    }
}
