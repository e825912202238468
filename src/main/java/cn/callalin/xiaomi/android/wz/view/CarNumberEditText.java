package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Plate number input (the part after the province character): capitals only.
 */
public class CarNumberEditText extends EditText {

    public CarNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    public void setTextChanged(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }
}
