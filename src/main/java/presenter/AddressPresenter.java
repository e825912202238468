package presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.calmetec.details.mvp.mode.AddressModel;

/** Shows the place's address; hidden when there is none. */
public class AddressPresenter {
    private final TextView view;

    public AddressPresenter(TextView view) {
        this.view = view;
    }

    public void bind(AddressModel model) {
        view.setVisibility(TextUtils.isEmpty(model.getAddress()) ? View.GONE : View.VISIBLE);
        view.setText(model.getAddress());
    }
}
