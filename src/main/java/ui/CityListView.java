package ui;

import cn.callalin.android.parallelvehicle.model.entity.PanoramaDealerCity;

import java.util.List;

/** The cities of PanoramaDealerSelectCityActivity. */
public interface CityListView {
    void showNoNetwork(String label);

    void showError(int errorCode, String label);

    void showCities(List<PanoramaDealerCity> cities);
}
