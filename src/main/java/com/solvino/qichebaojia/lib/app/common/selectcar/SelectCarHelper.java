package com.solvino.qichebaojia.lib.app.common.selectcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.common.rightselectcar.RightSelectDialogFragment;

/**
 * Lets the user choose a car through the library's side car picker (brand, series, car; it starts
 * at the param's series or brand when one is set) and hands the choice back to the caller's
 * onActivityResult under the given request code, as RESULT_OK with the result under
 * "select_car_result". The param travels to SelectSerialActivity under "select_car_param".
 */
public class SelectCarHelper {
    private static final String EXTRA_PARAM = "select_car_param";
    private static final String EXTRA_RESULT = "select_car_result";

    private interface ResultReceiver {
        void onResult(Intent data);
    }

    public static void selectCar(final Fragment fragment, SelectCarParam param, final int requestCode) {
        show(fragment.getChildFragmentManager(), param, new ResultReceiver() {
            @Override
            public void onResult(Intent data) {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            }
        });
    }

    public static void selectCar(final SelectSerialActivity activity, SelectCarParam param, final int requestCode) {
        show(activity.getSupportFragmentManager(), param, new ResultReceiver() {
            @Override
            public void onResult(Intent data) {
                activity.onActivityResult(requestCode, Activity.RESULT_OK, data);
            }
        });
    }

    private static void show(FragmentManager fragmentManager, SelectCarParam param, final ResultReceiver receiver) {
        RightSelectDialogFragment dialog = new RightSelectDialogFragment();
        Bundle args = new Bundle();
        args.putInt("brandId", (int) param.getBrandId());
        args.putString("brandName", param.getBrandName());
        args.putInt("serialId", (int) param.getSerialId());
        dialog.setArguments(args);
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
                com.solvino.qichebaojia.lib.model.entity.SerialEntity serial = new com.solvino.qichebaojia.lib.model.entity.SerialEntity();
                serial.setId(serialEntity.getId());
                serial.setName(serialEntity.getName());
                SelectCarResult result = new SelectCarResult();
                result.setSerialEntity(serial);
                result.setCarEntity(car);
                Intent data = new Intent();
                setResult(data, result);
                receiver.onResult(data);
            }

            @Override
            public void onSerialSelected(SerialEntity serialEntity, BrandEntity brandEntity) {
            }
        });
        dialog.show(fragmentManager, "select_car");
    }

    public static SelectCarParam parseParam(Bundle bundle) {
        return bundle == null ? null : (SelectCarParam) bundle.getSerializable(EXTRA_PARAM);
    }

    public static void setResult(Intent intent, SelectCarResult result) {
        intent.putExtra(EXTRA_RESULT, result);
    }

    public static boolean hasResultExtra(Intent data) {
        return data != null && data.hasExtra(EXTRA_RESULT);
    }

    public static SelectCarResult parseResult(Intent data) {
        return data == null ? null : (SelectCarResult) data.getSerializableExtra(EXTRA_RESULT);
    }
}
