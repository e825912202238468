package com.solvino.qichebaojia.lib.app.common.brand;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.view.CommonPinnedListHeaderView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

/**
 * Brands under a pinned header per group (its name, e.g. a letter): logo, name and country.
 */
public class BrandSectionListAdapter extends SectionedBaseAdapter {
    private final LayoutInflater inflater;
    private List<BrandGroupEntity> data;

    public BrandSectionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Keeps the list; the caller refreshes. */
    public void setData(List<BrandGroupEntity> data) {
        this.data = data;
    }

    @Override
    public BrandEntity getItem(int section, int position) {
        return data.get(section).getBrandList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return getItem(section, position).getId();
    }

    @Override
    public int getSectionCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getCountForSection(int section) {
        List<BrandEntity> brands = data.get(section).getBrandList();
        return brands == null ? 0 : brands.size();
    }

    /** The first group whose name starts with letter, or -1. */
    public int getSectionForLetter(char letter) {
        for (int i = 0; i < getSectionCount(); i++) {
            String name = data.get(i).getGroupName();
            if (!TextUtils.isEmpty(name) && Character.toUpperCase(name.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    /** The list position of a section's header: one row per earlier header and item. */
    public int getSectionIndex(int section) {
        int index = 0;
        for (int i = 0; i < section; i++) {
            index += getCountForSection(i) + 1;
        }
        return index;
    }

    public String getLetterForSection(int section) {
        return data.get(section).getGroupName();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mcbd__brand_section_list_item, parent, false);
        }
        BrandEntity brand = getItem(section, position);
        ((TextView) convertView.findViewById(R.id.tv_brand_section_list_item_name)).setText(brand.getName());
        TextView country = (TextView) convertView.findViewById(R.id.tv_brand_section_list_item_country);
        country.setText(brand.getCountry());
        country.setVisibility(TextUtils.isEmpty(brand.getCountry()) ? View.GONE : View.VISIBLE);
        ImageUtils.displayImage((ImageView) convertView.findViewById(R.id.iv_brand_section_list_item_logo), brand.getLogoUrl());
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        CommonPinnedListHeaderView header = convertView instanceof CommonPinnedListHeaderView
                ? (CommonPinnedListHeaderView) convertView : new CommonPinnedListHeaderView(parent.getContext());
        header.getHeaderTextView().setText(getLetterForSection(section));
        return header;
    }
}
