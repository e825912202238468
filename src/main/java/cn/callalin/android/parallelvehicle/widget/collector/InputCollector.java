package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.callalin.android.parallelvehicle.lib.R;

/** A typed form cell (input type and length as given; digits only if asked). */
public class InputCollector extends CollectorItem {
    private int inputType = android.text.InputType.TYPE_CLASS_TEXT;
    private int maxLength;
    private boolean numberOnly;
    private String value;
    private String hint;
    private EditText editText;
    private boolean editable = true;
    private int selection = -1;
    private int decimalDigits = -1;
    private String unit;

    public InputCollector(Activity context, String title) {
        super(context, title, null);
    }

    public InputCollector setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public InputCollector setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public InputCollector setNumberOnly(boolean numberOnly) {
        this.numberOnly = numberOnly;
        return this;
    }

    public InputCollector setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
        return this;
    }

    public InputCollector setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public void setText(String text) {
        setValue(text);
    }

    public String getText() {
        return getValue();
    }

    @Override
    public void clearValue() {
        setValue(null);
    }

    public InputCollector setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputCollector setEditable(boolean editable) {
        this.editable = editable;
        if (editText != null) {
            editText.setEnabled(editable);
        }
        return this;
    }

    /** Where the cursor stands once the value shows. */
    public void setSelection(int selection) {
        this.selection = selection;
        if (editText != null) {
            editText.setSelection(Math.min(selection, editText.length()));
        }
    }

    public InputCollector setValue(String value) {
        this.value = value;
        if (editText != null) {
            editText.setText(value);
        }
        return this;
    }

    public String getValue() {
        return editText != null ? editText.getText().toString().trim() : value;
    }

    @Override
    public String getDisplayText() {
        return getValue();
    }

    @Override
    protected View createCellView(LayoutInflater inflater, ViewGroup parent) {
        View cell = inflater.inflate(R.layout.piv__collector_input_cell, parent, false);
        editText = (EditText) cell.findViewById(R.id.et_collector_value);
        editText.setInputType(inputType);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (numberOnly) {
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
        if (decimalDigits >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength > 0 ? maxLength : 64), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                    String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                    int dot = result.indexOf('.');
                    return dot >= 0 && result.length() - dot - 1 > decimalDigits ? "" : null;
                }
            }});
        }
        editText.setHint(unit == null || unit.length() == 0 ? hint : (hint == null ? "" : hint) + unit);
        editText.setText(value);
        editText.setEnabled(editable);
        if (selection >= 0) {
            editText.setSelection(Math.min(selection, editText.length()));
        }
        return cell;
    }

    @Override
    protected void bindCellView(View cellView) {
    }

    @Override
    public void onCellClicked() {
        editText.requestFocus();
    }
}
