package cn.callalin.android.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.data.CityNameCodeMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择城市：列出城市（EXTRA_SHOW_WHOLE_COUNTRY 时首行为“全国”），所选城市以 RESULT_CITY_CODE / RESULT_CITY_NAME 返回
 */
public class SelectCityStartupActivity extends Activity {
    public static final String RESULT_CITY_CODE = "RESULT_CITY_CODE";
    public static final String RESULT_CITY_NAME = "RESULT_CITY_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        final List<String> codes = new ArrayList<String>();
        final List<String> names = new ArrayList<String>();
        if (getIntent().getBooleanExtra("EXTRA_SHOW_WHOLE_COUNTRY", false)) {
            codes.add(Area.WHOLE_COUNTRY.getAreaCode());
            names.add(Area.WHOLE_COUNTRY.getAreaName());
        }
        for (Map.Entry<String, String> entry : CityNameCodeMapping.getAll().entrySet()) {
            codes.add(entry.getKey());
            names.add(entry.getValue());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectCityManager.getInstance().saveCity(codes.get(position), names.get(position));
                setResult(RESULT_OK, new Intent().putExtra(RESULT_CITY_CODE, codes.get(position))
                        .putExtra(RESULT_CITY_NAME, names.get(position)));
                finish();
            }
        });
        setContentView(listView);
    }
}
