package cn.callalin.xiaomi.android.wz.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of the plate number updates the query city taken from it. */
class CarNumberTextWatcher implements TextWatcher {

    private final EditCarsActivity activity;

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
        activity.syncCityFromPlate();
    }
}
