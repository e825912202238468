package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.bean.ServiceNetwork;
import cn.callalin.android.butchermall.base.ButcherBaseFragment;
import cn.callalin.android.butchermall.base.api.callback.WeakRefCallback;
import cn.callalin.android.butchermall.order.api.OrderApi;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.tufumall.lib.R;

import java.util.List;

/**
 * 选择提车地点: the service networks of the model in the city (extras {@code __model_id},
 * {@code __city_code}); the one tapped is the result ({@code service_network}).
 */
public class ServiceNetworkFragment extends ButcherBaseFragment {

    private long modelId;
    private String cityCode;
    private LinearLayout networkList;

    @Override
    public void handleExtras(Bundle extras) {
        modelId = extras.getLong("__model_id");
        cityCode = extras.getString("__city_code");
    }

    @Override
    public int getLayoutId() {
        return R.layout.tufu__service_network_fragment;
    }

    @Override
    public void initViews() {
        networkList = (LinearLayout) findView(R.id.network_list);
    }

    @Override
    protected void onStartLoading() {
        new OrderApi().getServiceNetworks(modelId, cityCode, new WeakRefCallback<ServiceNetworkFragment, List<ServiceNetwork>>(this) {
            @Override
            public void onSuccess(List<ServiceNetwork> networks) throws WeakRefLostException {
                get().showNetworks(networks);
            }
        });
    }

    private void showNetworks(List<ServiceNetwork> networks) {
        networkList.removeAllViews();
        int padding = DisplayUtils.dipToPx(15f);
        for (int i = 0; networks != null && i < networks.size(); i++) {
            final ServiceNetwork network = networks.get(i);
            TextView row = new TextView(getActivity());
            row.setPadding(padding, padding, padding, padding);
            row.setText(network.getName() + "\n" + network.getAddress());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult(Activity.RESULT_OK, new Intent().putExtra("service_network", network));
                }
            });
            networkList.addView(row);
        }
    }
}
