/*
 * Builds the list of price ranges used as rank tabs and delivers it through the callback passed to
 * the inherited load.
 */
package com.solvino.qichebaojia.lib.rank.dataservice;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.BaseDataService;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.DataLoader;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.data.PriceRange;

import java.util.ArrayList;
import java.util.List;

public class TabPriceDataService extends BaseDataService{

    public void getTabPriceData(DataServiceCallback<List<PriceRange>> callback)
    {
        load(new DataLoader<List<PriceRange>>() {
            @Override
            public List<PriceRange> loadData() throws Exception {

                // Price_allrank always goes first. The entries of PublicConstant.PRICE_RANGES
                // follow in the order values() iterates them, skipping any whose priceTag equals
                // 全部价格. A null priceTag would throw here.
                ArrayList<PriceRange> priceRangeArrayList = new ArrayList<PriceRange>();
                priceRangeArrayList.add(PriceRange.Price_allrank);

                /**
                 * 在data层剔除"全部价格" 项
                 */
                for(PriceRange priceRange:PublicConstant.PRICE_RANGES.values())
                {
                    if(!priceRange.priceTag.equals("全部价格"))
                    {
                        priceRangeArrayList.add(priceRange);
                    }
                }
                return priceRangeArrayList;
            }
        },callback);
    }
}
