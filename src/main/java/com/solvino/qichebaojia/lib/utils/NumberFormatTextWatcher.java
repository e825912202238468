package com.solvino.qichebaojia.lib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.callalin.android.core.utils.NumberUtils;

import java.text.NumberFormat;

/**
 * Keeps a price field grouped as the user types ("150000" shows as "150,000") and reports the
 * typed value in yuan; an empty field reports 0.
 */
public abstract class NumberFormatTextWatcher implements TextWatcher {
    private final EditText editText;

    public NumberFormatTextWatcher(EditText editText) {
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
        String digits = s.toString().replace(",", "").trim();
        long value = NumberUtils.parseLong(digits, 0L);
        String formatted = digits.isEmpty() ? "" : NumberFormat.getInstance().format(value);
        if (!formatted.equals(s.toString())) {
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
        valueChanged(value);
    }

    protected abstract void valueChanged(long value);
}
