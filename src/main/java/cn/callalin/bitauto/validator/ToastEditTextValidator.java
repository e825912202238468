package cn.callalin.bitauto.validator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.andreabaccega.widget.DefaultEditTextValidator;

/**
 * Validator of ToastFormEditText: reports the first failing rule as a toast instead of an error
 * mark on the field.
 */
public class ToastEditTextValidator extends DefaultEditTextValidator {

    public ToastEditTextValidator(EditText editText, Context context) {
        super(editText, context);
    }

    public ToastEditTextValidator(EditText editText, AttributeSet attrs, Context context) {
        super(editText, attrs, context);
    }

    public void setEmptyErrorString(String emptyErrorString, Context context) {
        setEmptyErrorString(emptyErrorString);
        resetValidators(context);
    }

    @Override
    public void showUIError() {
        if (mValidator.hasErrorMessage()) {
            Toast.makeText(editText.getContext(), mValidator.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
