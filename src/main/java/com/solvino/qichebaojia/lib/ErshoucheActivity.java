/*
 * Hosts a list fragment of used cars for a filter passed in the Intent. Before the fragment is
 * attached, it sets the shared city either from the Intent or from the current area. If no filter
 * arrives, the activity closes at once.
 */
package com.solvino.qichebaojia.lib;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.ui.buycar.CarListFragment;
import cn.callalin.rendavik.android.ui.CityManager;

import com.solvino.qichebaojia.lib.common.area.AreaContext;

public class ErshoucheActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__ershouche_activity);
        CarFilter carFilter = getIntent().getParcelableExtra("carFilter");
        // -1 stands for "no city passed"; it is the default when the extra is missing.
        int city = getIntent().getIntExtra("city", -1);
        String cityName = getIntent().getStringExtra("cityName");
        // Without a filter there is nothing to list, so the activity finishes immediately.
        if (carFilter != null) {
            FragmentManager manager = getSupportFragmentManager();
            CarListFragment f = new CarListFragment();
            f.setCarFilter(carFilter);

            // Falls back to the current area only when the city id or name is missing; both must
            // be present to use the passed city.
            if (city == -1 || TextUtils.isEmpty(cityName)) {
                CityManager.getInstance().updateCity(AreaContext.getInstance().getCurrAreaCode(),
                        AreaContext.getInstance().getCurrAreaName());
            } else {
                CityManager.getInstance().updateCity(String.valueOf(city), cityName);
            }
            // The city is updated before the fragment is committed, so the list sees the chosen
            // city when it loads.
            manager.beginTransaction().replace(R.id.flFragment, f).commit();

            findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public String getStatName() {
        // Label this screen reports for statistics.
        return "二手车页面";
    }
}
