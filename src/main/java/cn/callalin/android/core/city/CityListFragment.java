package cn.callalin.android.core.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.data.CityNameCodeMapping;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The city list; a tap returns the city as JSON in the result extra "selected_city", and its code and
 * name in "RESULT_CITY_CODE" and "RESULT_CITY_NAME".
 */
public class CityListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final List<String> codes = new ArrayList<String>();
        final List<String> names = new ArrayList<String>();
        for (Map.Entry<String, String> entry : CityNameCodeMapping.getAll().entrySet()) {
            codes.add(entry.getKey());
            names.add(entry.getValue());
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityNameCodeMapping.CallalinPOI poi = new CityNameCodeMapping.CallalinPOI();
                poi.code = codes.get(position);
                poi.name = names.get(position);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selected_city", JSON.toJSONString(poi))
                            .putExtra("RESULT_CITY_CODE", poi.code).putExtra("RESULT_CITY_NAME", poi.name));
                    activity.finish();
                }
            }
        });
        return listView;
    }
}
