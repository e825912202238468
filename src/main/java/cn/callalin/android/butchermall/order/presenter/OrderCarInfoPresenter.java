package cn.callalin.android.butchermall.order.presenter;

import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.order.view.OrderCarInfoView3;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * The model's picture, name and group-buy price in a car row.
 */
public class OrderCarInfoPresenter extends BasePresenter<OrderCarInfoView3, Model> {

    public OrderCarInfoPresenter(OrderCarInfoView3 view) {
        super(view);
    }

    @Override
    public void bind(Model model) {
        if (model == null) {
            return;
        }
        ImageUtils.getImageLoader().displayImage(model.getImage(), view.getCarImage());
        view.getCarName().setText(model.getName());
        view.getCarPrice().setText("团购价 " + model.getPrice() + "元");
    }
}
