package callback;

import com.megvii.demo.activity.IDCardAttestationActivity;
import com.megvii.demo.bean.IDCardBean;

public class AddressTextWatcher extends CardTextWatcher {
    public AddressTextWatcher(IDCardAttestationActivity activity) {
        super(activity);
    }

    @Override
    void update(IDCardBean.Data data, String text) {
        if (data.getFront() != null) {
            data.getFront().setAddress(text);
        }
    }
}
