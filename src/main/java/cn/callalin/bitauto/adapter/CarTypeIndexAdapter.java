package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.utils.PictureUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Brand index of the car library: one section per letter group; hot serial and hot brand groups
 * take a single row; recommended brands are marked.
 */
public class CarTypeIndexAdapter extends SectionedBaseAdapter {

    public enum ListDataType {
        BRANDS(0), BANNER(1), HOT_SERIAL(2), HOT_BRAND(3);

        private final int id;

        ListDataType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    private final Context context;
    private List<BrandLetterGroupEntity> data;
    private List<String> recommendBrandList = Collections.emptyList();

    public CarTypeIndexAdapter(Context context, List<BrandLetterGroupEntity> data) {
        this.context = context;
        this.data = data;
    }

    public CarTypeIndexAdapter(Context context, android.support.v4.app.Fragment fragment, List<BrandLetterGroupEntity> data) {
        this(context, data);
    }

    public void setData(List<BrandLetterGroupEntity> data) {
        this.data = data;
    }

    public void setRecommendBrands(String recommendBrands) {
        recommendBrandList = TextUtils.isEmpty(recommendBrands)
                ? Collections.<String>emptyList() : Arrays.asList(recommendBrands.split(","));
    }

    public BrandLetterGroupEntity getGroupItem(int section) {
        return data.get(section);
    }

    @Override
    public BrandEntity getItem(int section, int position) {
        return data.get(section).getLists().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getCountForSection(int section) {
        BrandLetterGroupEntity group = data.get(section);
        if (group.getListDataType() == ListDataType.HOT_SERIAL.getId() || group.getListDataType() == ListDataType.HOT_BRAND.getId()) {
            return 1;
        }
        return group.getLists() == null ? 0 : group.getLists().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bj__cxk_index_list_item, parent, false);
        }
        if (data.get(section).getListDataType() == ListDataType.BRANDS.getId()) {
            BrandEntity brand = getItem(section, position);
            ((TextView) convertView.findViewById(R.id.title)).setText(brand.getBsName());
            ((TextView) convertView.findViewById(R.id.serial)).setText(brand.getCountry());
            PictureUtil.loaderFromAssetsOrUrl(brand.getLogo(), (ImageView) convertView.findViewById(R.id.logo));
            convertView.findViewById(R.id.vCircle).setVisibility(
                    recommendBrandList.contains(String.valueOf(brand.getBsID())) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bj__cxk_index_list_header, parent, false);
        }
        String head = data.get(section).getFirstLetter();
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        catalog.setText(head);
        catalog.setVisibility("#".equals(head) || "*".equals(head) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /** Flat position of a section's header, counting one header row per earlier section. */
    public int getSectionIdx(int section) {
        int pos = 0;
        for (int i = 0; i < section; i++) {
            pos += getCountForSection(i) + 1;
        }
        return pos;
    }

    /** The first group whose first letter is the given one, or -1. */
    public int getPositionForSection(int letter) {
        for (int i = 0; i < getSectionCount(); i++) {
            String first = data.get(i).getFirstLetter();
            if (!TextUtils.isEmpty(first) && first.toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }
}
