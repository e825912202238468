/*
 * Handles a newly chosen price range. It always sends a SelectPriceRangeEvent to the manager from
 * BjInitializer. Only when the range differs from the stored bjPriceRange does it mark
 * recommendations as changed, copy the range and its text into several preference keys, and post a
 * filter event and then a user-info event on the bus. The range is expected as "min-max".
 */
package com.solvino.qichebaojia.lib.comm.changeprice;

import com.solvino.qichebaojia.lib.BjInitializer;
import com.solvino.qichebaojia.lib.jupiter.event.SelectPriceRangeEvent;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeEvent;
import com.solvino.qichebaojia.lib.otto.event.UserInfoChangeEvent;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

/**
 * 价格筛选工具
 *
 */
public class ChangePriceUtil {

    /**
     * 价格变化，发出事件
     *
     * @param price     价格区间范围
     * @param priceText 显示的文本
     */
    public static void postPriceChangeEvent(final String price, String priceText) {
        // Runs before the comparison, so the feature event is sent even when the price is
        // unchanged.
        ironJupiterFeature(price);
        //判断一下价格有无变化
        if (price.equals(PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get())) {//价格没变化
        } else {//价格发生变化
            PreferencePriceUtil.getUserInfoPrefs().edit().bjRecommendHasChanged().put(true).apply();

            //保存价格
            PreferencePriceUtil.getUserInfoPrefs().edit().bjPriceRange().put(price).apply();
            //保存价格显示文本
            PreferencePriceUtil.getUserInfoPrefs().edit().bjPriceRangeText().put(priceText).apply();

            // The same range and text are also written to the number, slide and DNA keys, so all
            // of them hold the latest choice.
            PreferencePriceUtil.getUserInfoPrefs().edit().bjNumberRangePrice().put(price).apply();
            PreferencePriceUtil.getUserInfoPrefs().edit().bjSlideRangePrice().put(price).apply();

            PreferencePriceUtil.getUserInfoPrefs().edit().bjNumberRangePriceText().put(priceText).apply();

            PreferencePriceUtil.getUserInfoPrefs().edit().bjSlideRangePriceText().put(priceText).apply();

            PreferencePriceUtil.getUserInfoPrefs().edit().bjDNAPriceRange().put(price).apply();
            PreferencePriceUtil.getUserInfoPrefs().edit().bjDNAPriceRangeText().put(priceText).apply();

            FilterByPriceChangeEvent event = new FilterByPriceChangeEvent();
            // "10-20" gives min "10" and max "20". "50-" splits to just ["50"], because trailing
            // empty strings are dropped, so the event is still posted but without prices or text.
            String[] p = price.split("-");
            if (p != null && p.length == 2) {
                event.minPrice = p[0];
                event.maxPrice = p[1];
                event.priceText = priceText;
            }
            BusProvider.instance.post(event);

            //发送用户信息变化事件
            UserInfoChangeEvent userInfoChangeEvent = new UserInfoChangeEvent();
            // Posted after the filter event, once all preferences are already written.
            BusProvider.instance.post(userInfoChangeEvent);
        }
    }

    private static void ironJupiterFeature(String price) {
        SelectPriceRangeEvent selectPriceRangeEvent = new SelectPriceRangeEvent(price);
        BjInitializer.getJupiterManager().sendEvent(selectPriceRangeEvent);//加特征
    }
}
