package presenter;

import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.details.mvp.mode.MyBillModel;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

/** Shows the user's own violation at the place; hidden for the other sources. */
public class BillPresenter {
    private final TextView view;

    public BillPresenter(TextView view) {
        this.view = view;
    }

    public void bind(MyBillModel model) {
        WeizhangRecordModel info = model.getInfo();
        view.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info != null) {
            String city = model.getCity() != null ? model.getCity().getCityName() : info.getWeizhangCity();
            view.setText(info.getTime() + "  " + (city == null ? "" : city) + "\n" + info.getReason());
        }
    }
}
