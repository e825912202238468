/*
 * Feeds a sectioned brand list grouped by first letter. Each BrandLetterGroupEntity is one section
 * whose header shows its letter, and each BrandEntity in its list is one row. Row views are
 * reused, and each keeps its BrandListItemPresenter in its tag, so a recycled row is rebound
 * rather than rebuilt. The click listener and the recommended brand names are shared state, handed
 * to every row when it is bound. setRecommendBrands redraws the list, but setData only swaps the
 * reference, and getSectionIdx and getPositionForSection turn sections and letters into indexes.
 */
package com.solvino.qichebaojia.lib.carmodels.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.base.view.CommonPinnedListHeaderView;
import com.solvino.qichebaojia.lib.carmodels.model.BrandListItemModel;
import com.solvino.qichebaojia.lib.carmodels.presenter.BrandListItemPresenter;
import com.solvino.qichebaojia.lib.carmodels.view.BrandListItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 品牌列表的Adapter
 */
public class BrandListAdapter extends SectionedBaseAdapter {
    /**
     * getSectionCount treats null as zero sections, but getItem, getGroupItem and
     * getCountForSection read it directly, so they need data to be set.
     */
    private List<BrandLetterGroupEntity> data = null;
    private BrandListItemPresenter.OnItemClickListener onBrandListItemClickListener;
    /**
     * Starts empty, so rows bound before setRecommendBrands get an empty list; it is replaced as a
     * whole, never changed in place.
     */
    private List<String> recommendBrandList = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param data 数据
     */
    public BrandListAdapter(List<BrandLetterGroupEntity> data) {
        this.data = data;
    }

    @Override
    public BrandEntity getItem(int section, int position) {
        return data.get(section).getLists().get(position);
    }

    /**
     * 获取section对应的数据项
     *
     * @param section 第section组
     * @return 品牌组实体
     */
    public BrandLetterGroupEntity getGroupItem(int section) {
        return data.get(section);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getLists().size();
    }

    @Override
    public View getItemView(int section, int position,
                            View convertView, ViewGroup parent) {
        View threeLargeImageView;
        BrandListItemPresenter presenter;
        // A new row gets a fresh view and presenter, with the presenter stored under
        // R.id.presenter_tag. A recycled row reads that presenter back, which works only because
        // every convertView passed in was built by this branch.
        if (convertView == null) {
            threeLargeImageView = new BrandListItemView(parent.getContext());
            presenter = new BrandListItemPresenter((BrandListItemView) threeLargeImageView);
            threeLargeImageView.setTag(R.id.presenter_tag, presenter);
        } else {
            threeLargeImageView = convertView;
            presenter = (BrandListItemPresenter) threeLargeImageView.getTag(R.id.presenter_tag);
        }
        // Set on every bind, because a reused presenter may have served another position or been
        // created before the listener changed.
        presenter.setArrowViewVisible(false);
        presenter.setOnItemClickListener(onBrandListItemClickListener);
        // A new model per bind pairs this brand with the current recommended list, so a change
        // from setRecommendBrands shows on the next redraw.
        presenter.bind(new BrandListItemModel(getItem(section, position), recommendBrandList));

        return threeLargeImageView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        CommonPinnedListHeaderView sectionHeaderView;
        if (convertView == null) {
            sectionHeaderView = new CommonPinnedListHeaderView(parent.getContext());
        } else {
            // The cast holds because header views passed back here are only ever created by this
            // method.
            sectionHeaderView = (CommonPinnedListHeaderView) convertView;
        }
        BrandLetterGroupEntity groupItem = getGroupItem(section);
        sectionHeaderView.getHeaderTextView().setText(groupItem.getFirstLetter());
        return sectionHeaderView;
    }

    /**
     * Returns the flat list index of a section's header: each earlier section adds its rows plus
     * one for its header. For section sizes 3 and 2, getSectionIdx(2) = (3+1)+(2+1) = 7, and
     * getSectionIdx(0) is 0.
     */
    public int getSectionIdx(int section) {
        int idx = 0;
        for (int i = 0; i < section; i++) {
            idx += getCountForSection(i) + 1;
        }
        return idx;
    }

    /**
     * 根据首字母查找对应分组的下标
     *
     * @param section 首字母
     * @return 分组下标，找不到时返回 -1
     */
    public int getPositionForSection(int section) {
        // Bounded by the section count, and compares only the first character
        // of the upper-cased letter with section, so section is a character code such as 'B'.
        // Returns -1 when no group matches.
        for (int i = 0; i < this.getSectionCount(); i++) {
            // A group with an empty first letter makes charAt(0) throw.
            if (data.get(i).getFirstLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The list is not redrawn here, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<BrandLetterGroupEntity> data) {
        this.data = data;
    }

    public void setOnBrandListItemClickListener(BrandListItemPresenter.OnItemClickListener onBrandListItemClickListener) {
        this.onBrandListItemClickListener = onBrandListItemClickListener;
    }

    /**
     * 设置推荐品牌的数据
     *
     * @param recommendBrands 推荐品牌列表，以英文逗号分割（,）
     */
    public void setRecommendBrands(String recommendBrands) {
        if (!TextUtils.isEmpty(recommendBrands)) {
            // For "a,b" the list becomes ["a","b"], and it is fixed in size. For null or empty
            // input the else branch stores an empty list, and either way the list is then redrawn
            // so that visible rows rebind.
            recommendBrandList = Arrays.asList(recommendBrands.split(","));
        } else {
            recommendBrandList = Collections.EMPTY_LIST;
        }
        this.notifyDataSetChanged();
    }
}
