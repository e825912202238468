package callback;

import com.megvii.demo.activity.IDCardAttestationActivity;
import com.megvii.demo.bean.IDCardBean;

public class OfficeTextWatcher extends CardTextWatcher {
    public OfficeTextWatcher(IDCardAttestationActivity activity) {
        super(activity);
    }

    @Override
    void update(IDCardBean.Data data, String text) {
        if (data.getBack() != null) {
            data.getBack().setIssuedBy(text);
        }
    }
}
