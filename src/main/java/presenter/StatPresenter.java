package presenter;

import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.details.mvp.mode.StatModel;

/** Shows how many violations and cars the place counts, with its fine and points; hidden without statistics. */
public class StatPresenter {
    private final TextView view;

    public StatPresenter(TextView view) {
        this.view = view;
    }

    public void bind(StatModel model) {
        view.setVisibility(model.isFilled() ? View.VISIBLE : View.GONE);
        view.setText("违章 " + model.getWeizhangCount() + " 次  涉及车辆 " + model.getVehicleCount() + " 辆  罚款 "
                + model.getFine() + " 元  扣 " + model.getScore() + " 分");
    }
}
