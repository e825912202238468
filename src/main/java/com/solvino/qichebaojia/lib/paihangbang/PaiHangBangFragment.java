package com.solvino.qichebaojia.lib.paihangbang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.paihangbang.data.PaiHangType;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜: one PaiHangBangContentFragment tab per ranking type (销量, 关注, 降幅). The tabs share this
 * fragment's request parameters, level and price selection.
 */
public class PaiHangBangFragment extends CallalinFragment {

    private final UrlParamMap urlParamMap = new UrlParamMap();
    private String selectedMinPrice = "0";
    private String selectedMaxPrice = "0";
    private String selectedPriceText = "不限";
    private int levelPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bj__paihangbang_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            levelPosition = getArguments().getInt("levelPosition", 0);
        }
        List<TabFragment> fragments = new ArrayList<>();
        fragments.add(newContent(PaiHangType.XLZD, "销量榜"));
        fragments.add(newContent(PaiHangType.GZZD, "关注榜"));
        fragments.add(newContent(PaiHangType.JFZD, "降价榜"));
        ItemPagerAdapter adapter = new ItemPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.indicator)).setupWithViewPager(pager);
        if (getArguments() != null) {
            pager.setCurrentItem(getArguments().getInt("paiHangType", 0));
        }
    }

    private TabFragment newContent(PaiHangType type, String title) {
        PaiHangBangContentFragment fragment = new PaiHangBangContentFragment();
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putSerializable("paiHangType", type);
        args.putInt("levelPosition", levelPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the user's price range ("min-max", 0 = no limit) and its text from the preferences.
     */
    public void getPriceRangeInfoFromPref() {
        String[] range = PreferencePriceUtil.getUserInfoPrefs().bjNumberRangePrice().get().split("-");
        selectedMinPrice = range.length > 0 && range[0].length() > 0 ? range[0] : "0";
        selectedMaxPrice = range.length > 1 && range[1].length() > 0 ? range[1] : "0";
        selectedPriceText = PreferencePriceUtil.getUserInfoPrefs().bjNumberRangePriceText().get();
    }

    public String getSelectedMinPrice() {
        return selectedMinPrice;
    }

    public String getSelectedMaxPrice() {
        return selectedMaxPrice;
    }

    public String getSelectedPriceText() {
        return selectedPriceText;
    }

    public void setSelectedPrice(String minPrice, String maxPrice) {
        selectedMinPrice = minPrice;
        selectedMaxPrice = maxPrice;
    }

    public UrlParamMap getUrlParamMap() {
        return urlParamMap;
    }

    /**
     * A level chosen in one tab applies to every tab; each shown tab reloads with it.
     */
    public void setLevelPosition(int levelPosition) {
        this.levelPosition = levelPosition;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof PaiHangBangContentFragment && fragment.getView() != null) {
                ((PaiHangBangContentFragment) fragment).bindData(levelPosition);
            }
        }
    }

    @Override
    public String getStatName() {
        return "排行榜";
    }
}
