package cn.callalin.android.weizhanglib.data;

import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.sdk.weizhang.provider.impl.WeizhangDataDb;

import vehicle.VehicleManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' view of the saved cars: the same rows of weizhang2.db that VehicleManager
 * keeps, read and written as VehicleRecord.
 */
public class VehicleDataManager {

    private VehicleDataManager() {
    }

    public static VehicleRecord getVehicle(String carno, String carType) {
        SqlQuery query = new SqlQuery("SELECT * FROM t_vehicle WHERE carno = ? AND car_type = ?");
        query.addArg(carno == null ? "" : carno);
        query.addArg(carType == null ? "" : carType);
        VehicleEntity entity = WeizhangDataDb.getInstance().getDb().queryFirst(VehicleEntity.class, query);
        if (entity == null) {
            return null;
        }
        List<String> codes = new ArrayList<String>();
        List<CityInputEntity> inputs = new ArrayList<CityInputEntity>();
        for (VehicleCityEntity city : VehicleManager.getInstance().getVehicleCities(carno, carType)) {
            codes.add(city.getCityCode());
            inputs.addAll(VehicleManager.getInstance().loadInputs(carno, carType, city.getCityCode()));
        }
        VehicleRecord record = new VehicleRecord(codes, inputs);
        copy(entity, record);
        return record;
    }

    public static VehicleRecord findVehicle(String carno, String carType) {
        return getVehicle(carno, carType);
    }

    /** Writes the car over the row of the same plate and type, and replaces its cities and inputs. */
    public static void saveVehicle(VehicleRecord record) {
        VehicleRecord old = getVehicle(record.getCarno(), record.getCarType());
        record.setId(old == null ? null : old.getId());
        VehicleEntity row = new VehicleEntity();
        copy(record, row);
        WeizhangDataDb.getInstance().getDb().insertOrUpdate(row);
        VehicleManager manager = VehicleManager.getInstance();
        manager.saveVehicle(manager.findVehicle(record.getCarno(), record.getCarType()),
                record.getCityCodes(), record.getInputs());
    }

    /** Keeps the registration date, purchase price and insurance month of a saved car. */
    public static void saveInsurance(VehicleEntity vehicle, String regDate, int dueMonth, float price) {
        VehicleRecord saved = getVehicle(vehicle.getCarno(), vehicle.getCarType());
        if (saved != null) {
            VehicleEntity row = new VehicleEntity();
            copy(saved, row);
            row.setBuyYear(regDate);
            row.setExpiredMonth(dueMonth);
            row.setBuyPrice(price);
            WeizhangDataDb.getInstance().getDb().updateRow(row);
        }
    }

    public static void deleteVehicle(String carno, String carType) {
        VehicleManager.getInstance().deleteVehicle(carno, carType);
    }

    private static void copy(VehicleEntity from, VehicleEntity to) {
        to.setId(from.getId());
        for (Field f : VehicleEntity.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                try {
                    f.setAccessible(true);
                    f.set(to, f.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
