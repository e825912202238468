/*
 * Binds a GoodsEntity model to a list goods item view by casting the model in bind and handing it
 * to the view's setData2View.
 */
package app.goods;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInList;

public class GoodsListPresenter extends BasePresenter {
    @Override public void bind(BaseModel model) {
        bindGoodsEntity((GoodsEntity) model);
    }

    public GoodsListPresenter(GoodsItemViewInList view) {
        super(view);
    }

    /**
     * There is no null check here, so a null entity is passed straight to the view.
     */
    public void bindGoodsEntity(GoodsEntity entity) {
        ((GoodsItemViewInList) view).setData2View(entity);
    }
}
