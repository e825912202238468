package callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.megvii.demo.activity.IDCardAttestationActivity;
import com.megvii.demo.bean.IDCardBean;

/** Keeps a field of the recognised card in step with what the user types over it. */
abstract class CardTextWatcher implements TextWatcher {
    final IDCardAttestationActivity activity;

    CardTextWatcher(IDCardAttestationActivity activity) {
        this.activity = activity;
    }

    abstract void update(IDCardBean.Data data, String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        IDCardBean bean = IDCardAttestationActivity.getIdCardBean(activity);
        if (bean != null && bean.getData() != null) {
            update(bean.getData(), s.toString().trim());
        }
    }
}
