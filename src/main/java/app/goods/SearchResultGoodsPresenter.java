/*
 * Binds a GoodsEntity model to a search-result goods item view. The framework's bind casts the
 * model and forwards it to bindGoodsEntity, and a null entity leaves the view unchanged.
 */
package app.goods;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInSearchResult;

public class SearchResultGoodsPresenter extends BasePresenter {
    @Override public void bind(BaseModel model) {
        // A model of any other type fails this cast with a ClassCastException.
        bindGoodsEntity((GoodsEntity) model);
    }

    public SearchResultGoodsPresenter(GoodsItemViewInSearchResult view) {
        super(view);
    }

    public void bindGoodsEntity(GoodsEntity entity) {
        if (entity != null) {
            ((GoodsItemViewInSearchResult) view).setData2View(entity);
        }
    }
}
