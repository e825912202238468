package cn.callalin.android.parallelvehicle.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.model.entity.BrandGroupEntity;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Brands in letter sections for the pinned-header brand pickers. In multi-select mode a selected
 * brand shows a check mark.
 */
public class BrandListAdapter extends SectionedBaseAdapter {
    private final Context context;
    private final boolean showPromoteIcon;
    private final boolean multiSelect;
    private List<BrandGroupEntity> groups = new ArrayList<>();

    public BrandListAdapter(Context context, boolean showPromoteIcon) {
        this(context, showPromoteIcon, false);
    }

    public BrandListAdapter(Context context, boolean showPromoteIcon, boolean multiSelect) {
        this.context = context;
        this.showPromoteIcon = showPromoteIcon;
        this.multiSelect = multiSelect;
    }

    public void setData(List<BrandGroupEntity> groups) {
        this.groups = groups != null ? groups : new ArrayList<BrandGroupEntity>();
    }

    public BrandEntity getBrand(int section, int position) {
        List<BrandEntity> brands = brands(section);
        return position >= 0 && position < brands.size() ? brands.get(position) : null;
    }

    public ArrayList<BrandEntity> getSelectedBrands() {
        ArrayList<BrandEntity> selected = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            for (BrandEntity brand : brands(i)) {
                if (brand.isSelected()) {
                    selected.add(brand);
                }
            }
        }
        return selected;
    }

    /** The section whose group name starts with the letter (ignoring case), or -1. */
    public int getSectionForLetter(char letter) {
        for (int i = 0; i < groups.size(); i++) {
            String name = groups.get(i).getGroupName();
            if (name != null && name.length() > 0 && Character.toUpperCase(name.charAt(0)) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    /** The adapter position of a section's header row. */
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section && i < groups.size(); i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }

    /** Rebinds one visible row after its brand changed (e.g. its selection). */
    public void refreshItem(int section, int position, View view, AdapterView<?> parent) {
        getItemView(section, position, view, parent);
    }

    private List<BrandEntity> brands(int section) {
        List<BrandEntity> brands = section >= 0 && section < groups.size() ? groups.get(section).getBrandList() : null;
        return brands != null ? brands : new ArrayList<BrandEntity>();
    }

    @Override
    public Object getItem(int section, int position) {
        return getBrand(section, position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getCountForSection(int section) {
        return brands(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__common_brand_list_item, parent, false);
        }
        BrandEntity brand = getBrand(section, position);
        TextView title = (TextView) convertView.findViewById(R.id.tv_brand_list_item_title);
        ImageUtils.displayImage((ImageView) convertView.findViewById(R.id.iv_brand_list_item_image), brand.getLogoUrl());
        title.setText(brand.getName());
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, multiSelect && brand.isSelected() ? R.drawable.piv__xuanzhonggou : 0, 0);
        convertView.findViewById(R.id.iv_brand_list_item_ad).setVisibility(showPromoteIcon ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.v_brand_list_divider).setVisibility(position < getCountForSection(section) - 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__common_brand_list_section_header_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_brand_list_section_header_title)).setText(groups.get(section).getGroupName());
        return convertView;
    }
}
