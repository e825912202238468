/*
 * Helpers over VehicleEntity: identity checks by plate number and car type, copying model details
 * from a car selection result or a parsed license, a category validity test and a series id lookup
 * through VehicleManager. Both identity checks compare the pair of carno and carType.
 */
package cn.callalin.calmetec.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.select.car.library.AscSelectCarResult;
import cn.callalin.calmetec.constant.CarCategory;
import cn.callalin.calmetec.entity.VehicleEntity;
import vehicle.VehicleManager;

import com.callalin.takepicture.api.ParseLicenseData;

public class VehicleUtils {

    /**
     * 判断两辆车是否相同
     */
    public static boolean isSameVehicle(VehicleEntity vehicle1, VehicleEntity vehicle2) {
        // Both vehicles need a non-empty carno and carType and must be equal on both, so two
        // vehicles with empty plates are never the same.
        return vehicle1 != null
                && vehicle2 != null
                && !StringUtils.isEmpty(vehicle1.getCarno())
                && !StringUtils.isEmpty(vehicle2.getCarno())
                && !StringUtils.isEmpty(vehicle1.getCarType())
                && !StringUtils.isEmpty(vehicle2.getCarType())
                && vehicle1.getCarno().equals(vehicle2.getCarno())
                && vehicle1.getCarType().equals(vehicle2.getCarType());
    }

    public static boolean matchesVehicle(VehicleEntity vehicle, String carno, String carType) {
        // A vehicle whose carno or carType is null does not match, since equals on the given
        // non-empty strings returns false.
        return vehicle != null
                && !StringUtils.isEmpty(carno)
                && !StringUtils.isEmpty(carType)
                && carno.equals(vehicle.getCarno())
                && carType.equals(vehicle.getCarType());
    }

    public static void fillFromSelectResult(@NonNull VehicleEntity vehicle, @NonNull AscSelectCarResult carResult) {
        String brandName = carResult.getBrandName();
        String serialName = carResult.getSerialName();
        if (StringUtils.isEmpty(brandName)) {
            brandName = "";
        }
        if (StringUtils.isEmpty(serialName)) {
            serialName = "";
        }
        // Brand "A" with serial "A B" gives "A B", and brand "A" with serial "C" gives "A C"; an
        // empty brand is contained in every serial, so the serial alone is used.
        vehicle.setCarName(serialName.contains(brandName) ? serialName : brandName + " " + serialName);
        vehicle.setSerialId(String.valueOf(carResult.getSerialId()));
        vehicle.setBrandId(String.valueOf(carResult.getBrandId()));
        vehicle.setNickName(String.valueOf(carResult.getCarId()));
        vehicle.setCarLogo(carResult.getSerialLogoUrl());
        // Every copy resets the sync flag to false.
        vehicle.setSync(false);
    }

    public static void fillFromLicenseData(@NonNull VehicleEntity vehicle, @NonNull ParseLicenseData licenseData) {
        // Without a name abbreviation nothing is copied and only an error is logged; otherwise the
        // nickname is cleared and sync is reset.
        if(StringUtils.isNotEmpty(licenseData.getNameAbbr())) {
            vehicle.setCarName(licenseData.getNameAbbr());
            vehicle.setSerialId(String.valueOf(licenseData.getSeriesId()));
            vehicle.setBrandId(String.valueOf(licenseData.getBrandId()));
            vehicle.setNickName("");
            vehicle.setCarLogo(licenseData.getLogo());
            vehicle.setSync(false);
        } else {
            Logger.e(VehicleUtils.class.getName(), "获取的car信息为空，不做更新");
        }
    }

    /**
     * 判断车辆category是否有效
     */
    public static boolean isValidCarCategory(int category) {
        // Valid means strictly greater than UNKNOWN_CAR's category value.
        return category > CarCategory.UNKNOWN_CAR.getCarTypeCategory();
    }

    /**
     * 去掉 car name 中的空格
     */
    private static String getCarNameWithoutSpaces(VehicleEntity car) {
        String carName = "";
        if (car != null) {
            carName = car.getCarName();
        }
        // A null car or a blank name gives an empty string; only ASCII spaces are removed, so tabs
        // stay.
        return StringUtils.isBlank(carName) ? "" : carName.replace(" ", "");
    }

    /**
     * 通过车牌号获取车系信息
     */
    @Nullable
    public static String getSerialIdByCarno(String carno, String carType) {
        final VehicleEntity entity = VehicleManager.getInstance().findVehicle(carno, carType);
        // Returns null when no vehicle matches the plate and type.
        return entity != null ? entity.getSerialId() : null;
    }
}
