/*
 * Validates a fuel-consumption field: the text must parse as a number from 1 to 50 inclusive, with
 * at most one digit after the decimal point.
 */
package com.solvino.qichebaojia.lib.chexingku.publishpraise.widget;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class FuelTextValidator extends Validator {

    public FuelTextValidator(String error) {
        super(error);
    }

    /**
     * 数值不在1~50之间或小数位数多于一位时无效
     */
    @Override
    public boolean isValid(EditText et) {

        float number = 0;
        boolean result = false;
        String f = et.getText().toString();

        try {
            number = Float.parseFloat(f);
            if (number < 1) {
                return false;
            } else if (number > 50) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }

        // This check uses the raw text, not the parsed float: "12.5" passes, "12.55" fails with
        // two decimals, and "12." fails because nothing follows the point.
        int index = f.lastIndexOf(".");
        if (index != -1) { //如果存在小数位数
            if (f.length() > index + 1) {
                if (f.substring(index + 1).length() > 1) {
                    result = false;
                } else {
                    result = true;
                }
            } else {
                result = false;
            }

        } else { //不存在小数位数
            result = true;
        }
        return result;
    }
}
