package cn.callalin.android.optimus.lib.collector;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.optimus.lib.R;

/** A typed-in value (layout with an "edit" field and a "unit" text). */
public class EditTextCollector extends Collector {
    private String text;
    private int maxLength;
    private int decimalDigits = -1;
    private String unit;
    private boolean showUnit = true;
    private int inputType = InputType.TYPE_CLASS_TEXT;

    public EditTextCollector(Activity activity, int layoutResId, String label) {
        super(activity, layoutResId, label);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (view != null) {
            ((EditText) view.findViewById(R.id.edit)).setText(text);
        }
    }

    @Override
    public boolean hasValue() {
        return !isEmpty(text);
    }

    @Override
    public String getDisplayText() {
        return text;
    }

    @Override
    public void onCellClicked() {
        if (view != null) {
            view.findViewById(R.id.edit).requestFocus();
        }
    }

    @Override
    protected void onViewCreated(View view) {
        EditText edit = (EditText) view.findViewById(R.id.edit);
        edit.setInputType(inputType);
        InputFilter digits = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                return decimalDigits >= 0 && dot >= 0 && result.length() - dot - 1 > decimalDigits ? "" : null;
            }
        };
        edit.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength), digits} : new InputFilter[]{digits});
        edit.setText(text);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                text = s.toString();
            }
        });
    }

    @Override
    protected void bindView(View view) {
        ((TextView) view.findViewById(R.id.label)).setText(label);
        EditText edit = (EditText) view.findViewById(R.id.edit);
        edit.setHint(hint);
        edit.setTextColor(textColor);
        TextView unitView = (TextView) view.findViewById(R.id.unit);
        unitView.setText(unit);
        unitView.setVisibility(showUnit ? View.VISIBLE : View.GONE);
    }
}
