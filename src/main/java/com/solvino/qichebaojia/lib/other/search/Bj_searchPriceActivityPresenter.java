/*
 * Drives the price filter screen: a back button, a title, a tag grid of twelve price labels and an
 * "all prices" text. priceTagsList holds the display labels and priceList holds the matching
 * "min-max" ranges at the same indexes, so a tapped position picks both. Choosing a tag or "all"
 * logs a statistics event, posts a price-change event through ChangePriceUtil 50 ms later, and
 * finishes the activity. At construction, the range saved in preferences preselects its tag, or
 * selects "all" when nothing matches.
 */
package com.solvino.qichebaojia.lib.other.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.widget.tagscontainer.BjTagsContainView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.comm.changeprice.ChangePriceUtil;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.ArrayList;

/**
 * 搜索价格筛选页的Presenter
 */

public class Bj_searchPriceActivityPresenter {

    private ImageView ivBack;
    private TextView titleTv;
    BjTagsContainView priceTagContainView;

    ArrayList<String> priceTagsList;

    private TextView allPriceTv;

    private View view;

    ArrayList<String> priceList;

    /**
     * Both lists must be filled before setTags is called, because the tag grid and the click
     * listeners index into them by position.
     */
    public Bj_searchPriceActivityPresenter(ViewGroup contentView, final SearchByPriceActivity activity){
        ivBack = (ImageView) contentView.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        titleTv = (TextView) contentView.findViewById(R.id.titleTv);
        priceTagContainView = (BjTagsContainView) contentView.findViewById(R.id.priceTagContainView);
        allPriceTv = (TextView) contentView.findViewById(R.id.allPriceTv);

        priceTagsList = new ArrayList<>();
        initPriceTags();
        initPrices();

        priceTagContainView.setTags(priceTagsList);
        priceTagContainView.setOnTagClickListener(new BjTagsContainView.OnTagClickListener() {

            @Override
            public void onTagClick(View view, final int position, String t) {
                StatisticsUtil.onEvent(activity, "价格筛选页点击价格");
                // The runnable runs 50 ms later, after finish() below has already been called. It
                // reads both lists at the captured position.
                CallalinConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ChangePriceUtil.postPriceChangeEvent(priceList.get(position), priceTagsList.get(position));
                    }
                }, 50);
                // Skips finish() when the activity is already finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        allPriceTv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                StatisticsUtil.onEvent(activity, "价格筛选页点击价格");
                CallalinConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // "All" sends the range "0-0". In the same delayed run, any tags selected
                        // in the grid are cleared.
                        ChangePriceUtil.postPriceChangeEvent("0-0","全部");
                        if (priceTagContainView.getAllSelectedTags() != null){
                            priceTagContainView.clearSelected();

                        }
                    }
                }, 50);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        initPriceSelected();

    }
    private void initPriceSelected(){
        // Each entry is compared exactly with the saved range string. For example, a saved
        // "80000-100000" matches index 2 and selects "8-10万". A null or unmatched value leaves
        // position at -1, and allPriceTv is selected instead.
        String price = PreferencePriceUtil.getUserInfoPrefs().bjPriceRange().get();
        int position = -1;
        for (int i=0, size=priceList.size(); i<size; i++){
            String priceRange = priceList.get(i);
            // Empty entries are skipped, though initPrices adds none.
            if (StringUtils.isEmpty(priceRange)) continue;
            if (priceRange.equals(price)){
                position = i;
                break;
            }
        }
        if(position != -1){
            priceTagContainView.setSelectChildByPosition(position);
        }else{
            allPriceTv.setSelected(true);
        }
    }
    public View getView() {
        return view;
    }

    /**
     * Twelve labels in ascending order. Each index must line up with the same index in initPrices.
     */
    public void initPriceTags(){
        priceTagsList.add("5万以内");
        priceTagsList.add("5-8万");
        priceTagsList.add("8-10万");
        priceTagsList.add("10-15万");
        priceTagsList.add("15-20万");
        priceTagsList.add("20-25万");
        priceTagsList.add("25-35万");
        priceTagsList.add("35-50万");
        priceTagsList.add("50-70万");
        priceTagsList.add("70-100万");
        priceTagsList.add("100-150万");
        priceTagsList.add("150万以上");

    }
    /**
     * Each range is its label's 万 amounts times 10000, e.g. "5-8万" becomes "50000-80000". The last
     * upper bound is Integer.MAX_VALUE, which leaves the top range open-ended.
     */
    public void initPrices(){
        priceList = new ArrayList<>();
        priceList.add("0-50000");
        priceList.add("50000-80000");
        priceList.add("80000-100000");
        priceList.add("100000-150000");
        priceList.add("150000-200000");
        priceList.add("200000-250000");
        priceList.add("250000-350000");
        priceList.add("350000-500000");
        priceList.add("500000-700000");
        priceList.add("700000-1000000");
        priceList.add("1000000-1500000");
        priceList.add("1500000-" + Integer.MAX_VALUE);

    }
}
