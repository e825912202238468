package cn.callalin.android.parallelvehicle.seller.selectcar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandSeriesEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a brand, then one of its series, from a given list: brands on the left, the chosen
 * brand's series on the right (the given brand and series start chosen). A tapped series is
 * reported with its brand.
 */
public class SelectCarFragment extends Fragment {
    public interface SelectListener {
        void onSelect(BrandSeriesEntity item, SerialEntity serialEntity);
    }

    private ArrayList<BrandSeriesEntity> data;
    private long selectedBrandId;
    private long selectedSeriesId;
    private SelectListener listener;
    private BrandSeriesEntity brand;

    public static SelectCarFragment newInstance(ArrayList<BrandSeriesEntity> data, long selectedBrandId, long selectedSeriesId,
                                                SelectListener listener) {
        SelectCarFragment fragment = new SelectCarFragment();
        fragment.data = data != null ? data : new ArrayList<BrandSeriesEntity>();
        fragment.selectedBrandId = selectedBrandId;
        fragment.selectedSeriesId = selectedSeriesId;
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (data == null) {
            data = new ArrayList<BrandSeriesEntity>();
        }
        View root = inflater.inflate(R.layout.piv__select_car_fragment, container, false);
        final ListView brandList = (ListView) root.findViewById(R.id.lv_select_car_brand);
        final ListView seriesList = (ListView) root.findViewById(R.id.lv_select_car_series);
        List<String> brandNames = new ArrayList<>();
        int brandPosition = 0;
        for (int i = 0; i < data.size(); i++) {
            brandNames.add(data.get(i).getBrandName());
            if (data.get(i).getBrandId() == selectedBrandId) {
                brandPosition = i;
            }
        }
        brandList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_activated_1, brandNames));
        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSeries(seriesList, data.get(position));
            }
        });
        seriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSelect(brand, brand.getSeriesList().get(position));
                }
            }
        });
        if (!data.isEmpty()) {
            brandList.setItemChecked(brandPosition, true);
            showSeries(seriesList, data.get(brandPosition));
        }
        return root;
    }

    private void showSeries(ListView seriesList, BrandSeriesEntity brand) {
        this.brand = brand;
        List<String> names = new ArrayList<>();
        List<SerialEntity> series = brand.getSeriesList() != null ? brand.getSeriesList() : new ArrayList<SerialEntity>();
        brand.setSeriesList(series);
        for (SerialEntity serial : series) {
            names.add(serial.getName());
        }
        seriesList.setAdapter(new ArrayAdapter<>(seriesList.getContext(), android.R.layout.simple_list_item_activated_1, names));
        for (int i = 0; i < series.size(); i++) {
            if (series.get(i).getId() == selectedSeriesId) {
                seriesList.setItemChecked(i, true);
            }
        }
    }
}
