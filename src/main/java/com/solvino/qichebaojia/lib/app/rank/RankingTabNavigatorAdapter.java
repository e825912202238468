/*
 * Supplies the tab titles and the line indicator for a MagicIndicator common navigator, built from
 * a list of ranking tags. Each tab shows the tag's icon and name, and clicking it moves the bound
 * ViewPager to that tab's page. The selected tab's label turns bold and deselected labels go back
 * to the default typeface. updateData swaps in a new tag list and makes the navigator rebuild its
 * tabs. bindViewPager must be called before any tab is clicked, because the click handler uses the
 * stored pager.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.RankingTagEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class RankingTabNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * The same list instance is kept for the adapter's whole life, and updateData refills it in
     * place.
     */
    private List<RankingTagEntity> rankingList = new ArrayList<>();
    private ViewPager pager;

    public void updateData(List<RankingTagEntity> list) {
        // A null or empty list is ignored, so the tabs already shown stay instead of being
        // cleared.
        if (CollectionUtils.isNotEmpty(list)) {
            rankingList.clear();
            rankingList.addAll(list);
            // Makes the navigator ask getCount and getTitleView again for the new tags.
            notifyDataSetChanged();
        }
    }

    public void bindViewPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(rankingList);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // Inflated without attaching to the title view, then handed to setContentView so the title
        // view holds it as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__layout_ranking_tab, commonPagerTitleView, false);
        ImageView ivTab = (ImageView) view.findViewById(R.id.iv_tab);
        final TextView tvTab = (TextView) view.findViewById(R.id.tv_tab);
        ImageUtils.displayImage(ivTab, rankingList.get(position).getIconUrl());
        tvTab.setText(rankingList.get(position).getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when this title was built is used as the page index, so
                // tag order must match the pager's page order.
                pager.setCurrentItem(position);
            }
        });
        commonPagerTitleView.setContentView(view);
        // Only selection changes restyle the label; onLeave and onEnter are left empty, so nothing
        // changes gradually while the user swipes.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                tvTab.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                tvTab.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new McbdLineIndicator(context);
    }
}
