package presenter;

import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.details.mvp.mode.WeizhangTypeModel;

/** Shows how many violation rules the place has; hidden when it has none. */
public class TypePresenter {
    private final TextView view;

    public TypePresenter(TextView view) {
        this.view = view;
    }

    public void bind(WeizhangTypeModel model) {
        int count = model.getRules() == null ? 0 : model.getRules().size();
        view.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        view.setText("违章类型 " + count + " 种");
    }
}
