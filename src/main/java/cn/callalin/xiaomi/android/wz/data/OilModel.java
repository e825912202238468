package cn.callalin.xiaomi.android.wz.data;

/**
 * One fuel grade's price of a city, parsed by Oil.getOilList from the stored "list" JSON
 * (items with "label" and "price").
 */
public class OilModel {

    private String label;
    private float price;
    private String cityName;
    private String cityCode;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
