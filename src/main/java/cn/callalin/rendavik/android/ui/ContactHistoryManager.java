package cn.callalin.rendavik.android.ui;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.rendavik.android.model.CarContactHistoryEntity;
import cn.callalin.rendavik.android.model.CarInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stored list of contacted sellers (in the preferences, as JSON), oldest first.
 */
public class ContactHistoryManager {
    private static final String PREFS = "optimus__contact_history";
    private static final ContactHistoryManager INSTANCE = new ContactHistoryManager();

    public static ContactHistoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<CarContactHistoryEntity> getRecordList() {
        String json = PreferenceUtils.getString(PREFS, "records", null);
        List<CarContactHistoryEntity> list = json == null ? null : JSON.parseArray(json, CarContactHistoryEntity.class);
        return list == null ? new ArrayList<CarContactHistoryEntity>() : list;
    }

    /** Type 1 is a call; phone may be null. */
    public synchronized void addRecord(CarInfo car, int type, String phone) {
        List<CarContactHistoryEntity> list = getRecordList();
        CarContactHistoryEntity entity = new CarContactHistoryEntity();
        entity.carid = car.id;
        entity.phone = phone;
        entity.type = type;
        entity.time = System.currentTimeMillis();
        entity.title = car.title;
        entity.seriesName = car.seriesName;
        entity.brandName = car.brandName;
        entity.price = car.price;
        entity.boardTime = car.boardTime;
        entity.mileage = car.mileage;
        entity.cityName = car.cityName;
        list.add(entity);
        save(list);
    }

    public synchronized void removeRecord(String carId) {
        List<CarContactHistoryEntity> list = getRecordList();
        for (Iterator<CarContactHistoryEntity> it = list.iterator(); it.hasNext(); ) {
            String id = it.next().carid;
            if (id == null ? carId == null : id.equals(carId)) {
                it.remove();
            }
        }
        save(list);
    }

    private void save(List<CarContactHistoryEntity> list) {
        PreferenceUtils.putString(PREFS, "records", JSON.toJSONString(list));
    }
}
