package gas.ui;

import android.content.Context;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.sollarel.model.GasStationModel;
import cn.callalin.calmetec.sollarel.view.GasStationItemView;

/**
 * 附近加油站列表；maxDistance（米）以内的加油站才可以直接加油。
 */
public class GasStationAdapter extends BaseRecyclerAdapter<GasStationModel> {
    private final Context context;
    private int maxDistance;

    public GasStationAdapter(Context context, int maxDistance) {
        this.context = context;
        this.maxDistance = maxDistance;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int type) {
        return new GasStationItemView(context, maxDistance);
    }

    @Override
    protected BasePresenter newPresenter(BaseView view, int type) {
        return new BasePresenter<GasStationItemView, GasStationModel>((GasStationItemView) view) {
            @Override
            public void bind(GasStationModel model) {
                view.setMaxDistance(maxDistance);
                view.setData2View(model);
            }
        };
    }
}
