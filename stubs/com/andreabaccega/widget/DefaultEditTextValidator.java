// Stand-in for android-form-edittext's DefaultEditTextValidator (the library is not served by Maven Central):
// the field must not be empty and must pass every added validator; the first failure's message is shown.
package com.andreabaccega.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import java.util.ArrayList;
import java.util.List;

public class DefaultEditTextValidator {
    protected EditText editText;
    protected Validator mValidator;
    protected String emptyErrorString = "不能为空";
    protected String testErrorString;
    private final List<Validator> validators = new ArrayList<Validator>();

    public DefaultEditTextValidator(EditText editText, Context context) {
        this(editText, null, context);
    }

    public DefaultEditTextValidator(EditText editText, AttributeSet attrs, Context context) {
        this.editText = editText;
        resetValidators(context);
    }

    public void setEmptyErrorString(String emptyErrorString) {
        this.emptyErrorString = emptyErrorString;
    }

    public void setTestErrorString(String testErrorString) {
        this.testErrorString = testErrorString;
    }

    public void resetValidators(Context context) {
        mValidator = new Validator(null) {
            @Override
            public boolean isValid(EditText et) {
                if (TextUtils.isEmpty(et.getText())) {
                    errorMessage = emptyErrorString;
                    return false;
                }
                for (Validator validator : validators) {
                    if (!validator.isValid(et)) {
                        errorMessage = validator.getErrorMessage();
                        return false;
                    }
                }
                errorMessage = null;
                return true;
            }
        };
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public boolean testValidity() {
        if (mValidator.isValid(editText)) {
            return true;
        }
        showUIError();
        return false;
    }

    public void showUIError() {
        if (mValidator.hasErrorMessage()) {
            editText.setError(mValidator.getErrorMessage());
        }
    }
}
