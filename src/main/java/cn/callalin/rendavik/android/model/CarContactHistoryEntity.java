package cn.callalin.rendavik.android.model;

/**
 * A used car whose seller the user has contacted: the car as the lists show it, the seller's
 * phone, the way of contact (1 a call) and when.
 */
public class CarContactHistoryEntity {
    public String carid;
    public String phone;
    public int type;
    public long time;
    public String title;
    public String seriesName;
    public String brandName;
    public Float price;
    public String boardTime;
    public Integer mileage;
    public String cityName;

    public CarContactHistoryEntity() {
    }

    public CarContactHistoryEntity(CarContactHistoryEntity other) {
        carid = other.carid;
        phone = other.phone;
        type = other.type;
        time = other.time;
        title = other.title;
        seriesName = other.seriesName;
        brandName = other.brandName;
        price = other.price;
        boardTime = other.boardTime;
        mileage = other.mileage;
        cityName = other.cityName;
    }

    public CarInfo toCarInfo() {
        CarInfo car = new CarInfo();
        car.id = carid;
        car.title = title;
        car.seriesName = seriesName;
        car.brandName = brandName;
        car.price = price;
        car.boardTime = boardTime;
        car.mileage = mileage;
        car.cityName = cityName;
        return car;
    }
}
