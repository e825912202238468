package com.solvino.qichebaojia.lib.app.calculator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the yearly-rate field (a percentage such as "4.9"): keeps at most two decimals as the
 * user types and reports the text; an empty field reports "0".
 */
public abstract class RateFormatTextWatcher implements TextWatcher {
    private final EditText editText;

    public RateFormatTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot > 3) {
            text = text.substring(0, dot + 3);
            editText.removeTextChangedListener(this);
            editText.setText(text);
            editText.setSelection(text.length());
            editText.addTextChangedListener(this);
        }
        valueChanged(text.isEmpty() ? "0" : text);
    }

    protected abstract void valueChanged(String value);
}
