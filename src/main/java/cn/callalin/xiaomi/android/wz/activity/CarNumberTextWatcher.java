package cn.callalin.xiaomi.android.wz.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the plate number updates the query city taken from it; the form putting back
 * the same text (when it redraws the car) is no change.
 */
class CarNumberTextWatcher implements TextWatcher {

    private final EditCarsActivity activity;
    private String last = "";

    CarNumberTextWatcher(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().equals(last)) {
            return;
        }
        last = s.toString();
        activity.syncCityFromPlate();
    }
}
