/*
 * Handles taps from both the brand list and the search result list, telling them apart by the
 * parent view id. A brand row opens the activity's drawer and loads that brand's series. A search
 * row starts SeriesSummaryActivity with the series id and name.
 */
package com.miravex.choosecar.lib.ui.car.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.entity.BrandEntity;
import com.miravex.choosecar.lib.ui.car.entity.CarSearchResultEntity;

class BrandItemClickListener implements AdapterView.OnItemClickListener{
    final BrandActivity activity;

    BrandItemClickListener(BrandActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent,
                            View view, int position, long id)
    {
        // 判断什么品牌list点击
        if (parent.getId() == R.id.lvbrand)
        {
            // Section headers are not BrandEntity and are ignored; the synthetic 热销车 row passes
            // its id -20 to loadSeries like any other brand.
            Object obj = activity.brandMainAdapter.getItem(position);

            if ((obj instanceof BrandEntity))
            {

                BrandEntity bdm = ((BrandEntity) obj);

                activity.myDrawer.open();

                activity.lvSeries.loadSeries(bdm.getBrandId());

            }
        }
        else if (parent.getId() == R.id.lvSearch && activity.carSearchAdapter != null)
        {
            // Taps made before the first search response are ignored, because carSearchAdapter is
            // still null then.
            Object obj = activity.carSearchAdapter.getItem(position);
            CarSearchResultEntity bean = ((CarSearchResultEntity)obj);
            Intent intent = new Intent();
            intent.putExtra("seriesid",bean.getId());
            intent.putExtra("seriesname",bean.getName());
            intent.setClass(activity, SeriesSummaryActivity.class);
            activity.startActivity(intent);
        }


    }
}
