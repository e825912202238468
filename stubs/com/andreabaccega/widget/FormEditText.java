// Stand-in for android-form-edittext's FormEditText (the library is not served by Maven Central): an EditText checked by a DefaultEditTextValidator.
package com.andreabaccega.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class FormEditText extends EditText {
    private DefaultEditTextValidator editTextValidator;

    public FormEditText(Context context) {
        super(context);
        editTextValidator = new DefaultEditTextValidator(this, context);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editTextValidator = new DefaultEditTextValidator(this, attrs, context);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editTextValidator = new DefaultEditTextValidator(this, attrs, context);
    }

    public void addValidator(Validator validator) {
        editTextValidator.addValidator(validator);
    }

    public DefaultEditTextValidator getEditTextValidator() {
        return editTextValidator;
    }

    public boolean testValidity() {
        return editTextValidator.testValidity();
    }
}
