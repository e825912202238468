// Stand-in for android-form-edittext's Validator (the library is not served by Maven Central): a check on an EditText with its error message.
package com.andreabaccega.formedittextvalidator;

import android.widget.EditText;

public abstract class Validator {
    protected String errorMessage;

    public Validator(String customErrorMessage) {
        this.errorMessage = customErrorMessage;
    }

    public abstract boolean isValid(EditText et);

    public boolean hasErrorMessage() {
        return errorMessage != null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
