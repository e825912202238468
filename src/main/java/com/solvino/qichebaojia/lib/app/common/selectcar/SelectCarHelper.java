package com.solvino.qichebaojia.lib.app.common.selectcar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDialogFragment;

/**
 * Lets the user choose a car through the library's side car picker (brand, series, car) and hands
 * the choice back to the fragment's onActivityResult under the given request code, as
 * RESULT_OK with the result under "select_car_result".
 */
public class SelectCarHelper {
    private static final String EXTRA_RESULT = "select_car_result";

    public static void selectCar(final Fragment fragment, SelectCarParam param, final int requestCode) {
        RightSelectDialogFragment dialog = new RightSelectDialogFragment();
        dialog.setOnSelectedListener(new RightSelectDialogFragment.OnSelectedListener() {
            @Override
            public void onCarSelected(CarEntity carEntity, SerialEntity serialEntity, BrandEntity brandEntity) {
                if (carEntity == null || serialEntity == null) {
                    return;
                }
                com.solvino.qichebaojia.lib.model.entity.CarEntity car = new com.solvino.qichebaojia.lib.model.entity.CarEntity();
                car.setId(carEntity.getCartypeId());
                car.setName(carEntity.getName());
                car.setYear(carEntity.getYear());
                car.setSerialId(serialEntity.getId());
                car.setSerialName(serialEntity.getName());
                Float price = carEntity.getMinGuidePrice() == null ? carEntity.getMinPrice() : carEntity.getMinGuidePrice();
                car.setPrice(price == null ? 0 : price.longValue());
                SelectCarResult result = new SelectCarResult();
                result.setCarEntity(car);
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT, result);
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            }

            @Override
            public void onSerialSelected(SerialEntity serialEntity, BrandEntity brandEntity) {
            }
        });
        dialog.show(fragment.getChildFragmentManager(), "select_car");
    }

    public static boolean hasResultExtra(Intent data) {
        return data != null && data.hasExtra(EXTRA_RESULT);
    }

    public static SelectCarResult parseResult(Intent data) {
        return data == null ? null : (SelectCarResult) data.getSerializableExtra(EXTRA_RESULT);
    }
}
