/*
 * Feeds a sectioned list of car brands grouped by first letter, with each BrandLetterGroupEntity
 * in data acting as one section. A group's list-data type sets its row count: HOT_SERIAL and
 * HOT_BRAND groups report a single row, and other groups report one row per brand. getItemView
 * fills in only rows of BRANDS groups, showing name, logo, country and a recommended-brand marker.
 * The marker depends on the id list given to setRecommendBrands. getSectionIdx and
 * getPositionForSection turn index letters and section numbers into list positions, using the same
 * counts that getCountForSection reports.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.utils.PictureUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CarTypeIndexAdapter extends SectionedBaseAdapter {

    private Context mContext;

    /**
     * One entry per section; every section method reads it directly, so it must be non-null before
     * the list asks for counts.
     */
    private List<BrandLetterGroupEntity> data = null;

    private ViewHolder viewHolder;

    /**
     * Starts as an empty list so the contains check in getItemView works before setRecommendBrands
     * is called.
     */
    private List<String> recommendBrandList = Collections.emptyList();

    public CarTypeIndexAdapter(Context mContext, List<BrandLetterGroupEntity> data) {
        super();

        this.mContext = mContext;
        this.data = data;
    }

    static class ViewHolder {
        TextView tvTitle;//车名
        ImageView ivLogo;//logo
        TextView tvSerial;//国别
        View vCircle;//是否是推荐品牌
    }

    /**
     * The ids are compared with the int returned by each group's getListDataType; setId changes
     * that id for every user of the constant.
     */
    public enum ListDataType {
        BRANDS(0),// 品牌
        BANNER(1),// 广告
        HOT_SERIAL(2),// 热门车系
        HOT_BRAND(3);// 热门品牌

        private int id;

        ListDataType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    @Override
    public BrandEntity getItem(int section, int position) {
        return data.get(section).getLists().get(position);
    }

    public BrandLetterGroupEntity getGroupItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Hot-series and hot-brand groups count as one row whatever their lists hold; for example,
        // a BRANDS group with 5 brands gives 5 rows, but a HOT_BRAND group with 5 gives 1.
        BrandLetterGroupEntity _entity = data.get(section);
        if (_entity.getListDataType() == ListDataType.HOT_SERIAL.getId()) {
            return 1;
        } else if (_entity.getListDataType() == ListDataType.HOT_BRAND.getId()) {
            return 1;
        } else {
            return _entity.getLists().size();
        }
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {
        // The holder is set up for any group type, but only BRANDS rows get their fields set;
        // other types return the inflated or recycled view unchanged.
        BrandLetterGroupEntity _entity = data.get(section);
        int _type = _entity.getListDataType();
        //车型数据
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_index_list_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.logo);
            viewHolder.tvSerial = (TextView) convertView.findViewById(R.id.serial);
            viewHolder.vCircle = convertView.findViewById(R.id.vCircle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (_type == ListDataType.BRANDS.getId()) {
            // Any exception while binding is logged at info level and the view is returned partly
            // bound instead of failing the list.
            try {
                BrandEntity _carType = getItem(section, position);
                viewHolder.tvTitle.setText(_carType.getName());
                //logo地址，其他应用时优先使用映射的地址
                String logoUrl = _carType.getImgUrl();
                // A non-empty mapped URL for the brand id replaces the entity's own image URL only
                // when isForOtherApp() is true and the mapping exists.
                if(PublicConstant.isForOtherApp()&&PublicConstant.brandBToMMaping!=null){
                    String url = PublicConstant.brandBToMMaping.get(_carType.getId());
                    if(!TextUtils.isEmpty(url)){
                        logoUrl = url;
                    }
                }
                PictureUtil.getInstance().loaderFromAssetsOrUrl(logoUrl, viewHolder.ivLogo);
                //国别
                viewHolder.tvSerial.setText(_carType.getCountry());
                //是否是推荐品牌
                if (recommendBrandList.contains("" + _carType.getId())) {
                    viewHolder.vCircle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vCircle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.i("CarTypeIndexAdapter", e.getMessage());
            }
        }
        return convertView;
    }


    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        BrandLetterGroupEntity _entity = data.get(section);
        String head = _entity.getFirstLetter();
        LinearLayout layout = null;
        //区头成员
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.bj__cxk_index_list_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        // The header text is the group's first letter.
        TextView cataLog = ((TextView) layout.findViewById(R.id.catalog));
        cataLog.setText(head);
        // A "#" header is hidden, and a "*" header is hidden after its text is set to the
        // hot-brand string; any other letter is shown.
        if ("#".equalsIgnoreCase(head)) {
            cataLog.setVisibility(View.GONE);
        } else if ("*".equalsIgnoreCase(head)) {
            cataLog.setVisibility(View.GONE);
            cataLog.setText(mContext.getString(R.string.re_men_pin_pai));
        } else {
            cataLog.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    /**
     * Returns the flat position of a section's header by adding, for each earlier section, its
     * rows plus one header; for sections of 1 and 3 rows, section 2 starts at (1+1)+(3+1)=6.
     */
    public int getSectionIdx(int section) {
        int pos = 0;
        for (int i = 0; i < section; i++) {
            pos += getCountForSection(i) + 1;
        }
        return pos;
    }

    /**
     * Returns the index of the first group whose upper-cased first letter equals the given char,
     * or -1. The loop runs over the groups held in data.
     */
    public int getPositionForSection(int _section) {
        for (int i = 0; i < data.size(); i++) {
            // The int argument is compared with a char, so callers pass a character code such as
            // 'B'. The result is a section index, not a flat position; getSectionIdx turns it into
            // one. An empty first letter makes charAt(0) throw.
            char headCha = data.get(i).getFirstLetter().toUpperCase().charAt(0);
            if (headCha == _section) {
                return i;
            }
        }
        return -1;
    }

    public void setData(List<BrandLetterGroupEntity> data) {
        // This only swaps the list reference.
        this.data = data;
    }

    /**
     * A null or empty string clears the ids; otherwise the string is split on commas, and
     * Arrays.asList gives a fixed-size list backed by the split array.
     */
    public void setRecommendBrands(String recommendBrands) {
        if (!TextUtils.isEmpty(recommendBrands)) {
            recommendBrandList = Arrays.asList(recommendBrands.split(","));
        } else {
            recommendBrandList = Collections.emptyList();
        }
    }
}
