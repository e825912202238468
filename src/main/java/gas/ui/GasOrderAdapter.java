package gas.ui;

import android.content.Context;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.sollarel.model.GasOrderModel;
import cn.callalin.calmetec.sollarel.view.GasOrderItemView;

/**
 * 加油订单列表。
 */
public class GasOrderAdapter extends BaseRecyclerAdapter<GasOrderModel> {
    private final Context context;

    public GasOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int type) {
        return new GasOrderItemView(context);
    }

    @Override
    protected BasePresenter newPresenter(BaseView view, int type) {
        return new BasePresenter<GasOrderItemView, GasOrderModel>((GasOrderItemView) view) {
            @Override
            public void bind(GasOrderModel model) {
                view.setData2View(model);
            }
        };
    }
}
