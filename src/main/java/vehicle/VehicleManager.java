package vehicle;

import android.content.ContentValues;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.EditVehicleInfo;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.sdk.weizhang.provider.impl.WeizhangDataDb;

import calmetec.navigation.AreaNameResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved cars (plate + car type), their query cities and city inputs, and the driving
 * licences, kept in weizhang2.db. Also maps a plate prefix to its province.
 */
public class VehicleManager {

    private static final String CAR = " WHERE carno = ? AND car_type = ?";
    /** Plate character followed by the two-digit province part of the area code. */
    private static final String PROVINCES = "京11津12冀13晋14蒙15辽21吉22黑23沪31苏32浙33皖34闽35赣36鲁37豫41鄂42湘43粤44桂45琼46渝50川51贵52云53藏54陕61甘62青63宁64新65";
    private static VehicleManager instance;

    public static synchronized VehicleManager getInstance() {
        if (instance == null) {
            instance = new VehicleManager();
        }
        return instance;
    }

    private Db db() {
        return WeizhangDataDb.getInstance().getDb();
    }

    private static SqlQuery query(String sql, String... args) {
        SqlQuery q = new SqlQuery(sql);
        for (String arg : args) {
            q.addArg(arg == null ? "" : arg);
        }
        return q;
    }

    public List<VehicleEntity> getVehicles() {
        return db().query(VehicleEntity.class, query("SELECT * FROM t_vehicle ORDER BY _id DESC"));
    }

    public List<EditVehicleInfo> getEditVehicleList() {
        List<EditVehicleInfo> list = new ArrayList<>();
        for (VehicleEntity vehicle : getVehicles()) {
            list.add(toEditInfo(vehicle));
        }
        return list;
    }

    public EditVehicleInfo getEditVehicle(String carno, String carType) {
        VehicleEntity vehicle = findVehicle(carno, carType);
        return vehicle == null ? null : toEditInfo(vehicle);
    }

    private EditVehicleInfo toEditInfo(VehicleEntity vehicle) {
        EditVehicleInfo info = new EditVehicleInfo();
        info.setVehicle(vehicle);
        for (VehicleCityEntity city : getVehicleCities(vehicle.getCarno(), vehicle.getCarType())) {
            EditVehicleInfo.EditCityInfo cityInfo = new EditVehicleInfo.EditCityInfo();
            cityInfo.setCity(city);
            cityInfo.setInputList(loadInputs(vehicle.getCarno(), vehicle.getCarType(), city.getCityCode()));
            info.getCityList().add(cityInfo);
        }
        return info;
    }

    public VehicleEntity findVehicle(String carno, String carType) {
        return db().queryFirst(VehicleEntity.class, query("SELECT * FROM t_vehicle" + CAR, carno, carType));
    }

    public List<VehicleCityEntity> getVehicleCities(String carno, String carType) {
        return db().query(VehicleCityEntity.class,
                query("SELECT * FROM t_vehicle_city" + CAR + " ORDER BY display_order", carno, carType));
    }

    /** The city marked as main, else the first city of the car. */
    public VehicleCityEntity getMainCity(String carno, String carType) {
        List<VehicleCityEntity> cities = getVehicleCities(carno, carType);
        for (VehicleCityEntity city : cities) {
            if (city.isMainCity()) {
                return city;
            }
        }
        return cities.isEmpty() ? null : cities.get(0);
    }

    public List<CityInputEntity> loadInputs(String carno, String carType, String cityCode) {
        return db().query(CityInputEntity.class,
                query("SELECT * FROM t_city_input" + CAR + " AND city_code = ?", carno, carType, String.valueOf(cityCode)));
    }

    /** Saves the car (update when it has an id) and replaces its cities and inputs. */
    public synchronized void saveVehicle(VehicleEntity car, List<String> cityCodes, List<CityInputEntity> inputs) {
        Db db = db();
        db.insertOrUpdate(car);
        String[] args = {car.getCarno(), car.getCarType()};
        db.delete("t_vehicle_city", "carno = ? AND car_type = ?", args);
        db.delete("t_city_input", "carno = ? AND car_type = ?", args);
        for (int i = 0; cityCodes != null && i < cityCodes.size(); i++) {
            VehicleCityEntity city = new VehicleCityEntity();
            city.setCarno(car.getCarno());
            city.setCarType(car.getCarType());
            city.setCityCode(cityCodes.get(i));
            city.setCityName(AreaNameResolver.toAreaName(cityCodes.get(i)));
            city.setDisplayOrder(i);
            city.setMainCity(i == 0);
            db.insert(city);
        }
        if (inputs != null) {
            for (CityInputEntity input : inputs) {
                input.setCarno(car.getCarno());
                input.setCarType(car.getCarType());
                input.setId(null);
                db.insert(input);
            }
        }
    }

    public void insertVehicles(List<VehicleEntity> vehicles) {
        db().insertAll(vehicles);
    }

    public void updateVehicle(VehicleEntity car) {
        db().updateRow(car);
    }

    public synchronized void updateVehicle(VehicleEntity car, List<CityInputEntity> inputs) {
        db().updateRow(car);
        for (CityInputEntity input : inputs) {
            db().insertOrUpdate(input);
        }
    }

    public void updateSync(String carno, String carType, boolean sync) {
        ContentValues values = new ContentValues();
        values.put("sync", sync ? 1 : 0);
        db().update(VehicleEntity.class, values, "carno = ? AND car_type = ?", new String[]{carno, carType});
    }

    public synchronized void deleteVehicle(String carno, String carType) {
        String[] args = {carno, carType};
        for (String table : new String[]{"t_vehicle", "t_vehicle_city", "t_city_input"}) {
            db().delete(table, "carno = ? AND car_type = ?", args);
        }
    }

    public List<DrivingLicenseEntity> getDrivingLicenses() {
        return db().query(DrivingLicenseEntity.class, query("SELECT * FROM t_driving_license ORDER BY _id"));
    }

    public void saveDrivingLicense(DrivingLicenseEntity license) {
        db().insertOrUpdate(license);
    }

    public void updateDrivingLicense(DrivingLicenseEntity license) {
        db().updateRow(license);
    }

    public void deleteDrivingLicense(DrivingLicenseEntity license) {
        db().delete(DrivingLicenseEntity.class, license.getId());
    }

    /** Province name for a plate prefix such as "浙A"; null when the first character is unknown. */
    public String getProvinceName(String prefix) {
        String code = getCityCodeByPrefix(prefix);
        return code == null ? null : AreaNameResolver.toAreaName(code);
    }

    /** Area code of the province of a plate prefix ("浙A" gives "330000"). */
    public String getCityCodeByPrefix(String prefix) {
        int i = prefix == null || prefix.isEmpty() ? -1 : PROVINCES.indexOf(prefix.charAt(0));
        return i < 0 ? null : PROVINCES.substring(i + 1, i + 3) + "0000";
    }

    /** Default plate prefix of an area code: its province character and "A". */
    public String getCarNoPrefix(String cityCode) {
        for (int i = 0; cityCode != null && cityCode.length() >= 2 && i < PROVINCES.length(); i += 3) {
            if (PROVINCES.startsWith(cityCode.substring(0, 2), i + 1)) {
                return PROVINCES.charAt(i) + "A";
            }
        }
        return null;
    }
}
