/*
 * Shows brands grouped by first letter in a pinned-header list. Each letter group is one section
 * holding a single row, and that row is a three-column grid of the group's brands. The section
 * header shows the group's letter, and getPositionForSection maps a letter to a section index so
 * the list can jump to it. Tapping a brand does one of two things, and in both cases the list's
 * scroll listener is cleared first. When from is "qichetoutiao" it opens the brand-story article;
 * otherwise it opens the brand's series list.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import com.solvino.qichebaojia.lib.chexingku.BrandSerialListActivity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

public class BrandAllAdapter extends SectionedBaseAdapter {

    Context mContext;
    PinnedHeaderListView lv;
    private List<BrandLetterGroupEntity> data;
    /**
     * The number of grid columns; getItemView pads each group's brand list to a multiple of this
     * value.
     */
    private int column = 3;

    String from = "";//为 qichetoutiao时说明是从汽车头条跳转过来的

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public BrandAllAdapter(Context context,
                           List<BrandLetterGroupEntity> data,
                           PinnedHeaderListView lv) {
        mContext = context;
        this.data = data;
        this.lv = lv;
    }

    @Override
    public BrandLetterGroupEntity getItem(int section, int position) {
        Logger.e("outOfRange=>", "data.size=" + data.size());
        return data.get(section);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        // There is one row per section, because the grid inside that row holds all of the group's
        // brands.
        return 1;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        BrandLetterGroupEntity item = data.get(section);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_brand_all_list_item, null);
            holder.gvBrand = (GridView) convertView.findViewById(R.id.gvBrand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        List<BrandEntity> brandList = item.getLists();

        // Pads the brand list with blank entries until its size is a multiple of column. With 7
        // brands, m = 1 and n = 2, so two blanks make 9 entries, which is three full rows. A list
        // that already holds a multiple of column entries gets no padding.
        int m = brandList.size() % column;
        int n = m > 0 ? (column - m) : 0;
        int mod = brandList.size() / column;
        int rowCount = brandList.size() > column && m > 0 ? mod + 1 : mod;//动态取gridview行数

        for (int i = 0; i < n; i++) { //补足空项
            BrandEntity be = new BrandEntity();
            be.setName("");
            brandList.add(be);
        }

        // A new grid adapter and click listener are set each time the row is bound, which replaces
        // those of a recycled view.
        BrandAllGridAdapter adapter = new BrandAllGridAdapter(mContext, brandList);
        holder.gvBrand.setAdapter(adapter);
        holder.gvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandEntity foroneBrand;
                // The grid's adapter may be wrapped in a HeaderViewListAdapter. Unwrapping it
                // reaches the BrandAllGridAdapter, whose items include the padding blanks.
                if (parent.getAdapter() instanceof HeaderViewListAdapter) {
                    foroneBrand = ((BrandAllGridAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter()).getItem(position);
                } else {
                    foroneBrand = ((BrandAllGridAdapter) parent.getAdapter()).getItem(position);
                }

                // Padding entries have an empty name, so taps on them do nothing.
                if (Utils.isNullOrEmpty(foroneBrand.getName())) {
                    return;
                } else {
                    // An article id of zero or less shows a toast instead of opening anything. The
                    // return keeps these taps from also opening the series list.
                    if (!TextUtils.isEmpty(from) && from.equals("qichetoutiao")){ //是汽车头条进入的才跳转新闻
                        int articleId = foroneBrand.getArticleId();
                        if (articleId > 0){
                            if (lv != null) {
                                lv.setOnScrollListener(null); //移除滑动事件
                            }
                            NewsDetailsActivity.open(articleId,"品牌故事");
                        }else{
                            MessageUtils.toast("暂无此品牌故事");
                        }
                        return;
                    }
                    if (lv != null) {
                        lv.setOnScrollListener(null); //移除滑动事件
                    }
                    // Passes the tapped brand and a fixed from value to the series list screen.
                    Intent intentBrandSerialList = new Intent(mContext, BrandSerialListActivity.class);
                    intentBrandSerialList.putExtra("from", "maichebaodian");
                    intentBrandSerialList.putExtra("brand", foroneBrand);
                    mContext.startActivity(intentBrandSerialList);
                }

            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // The group for a section is read through getItem with row 0, since the row index is
        // ignored.
        BrandLetterGroupEntity group = getItem(section, 0);
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.bj__cxk_activity_brand_all_list_header, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        ((TextView) layout.findViewById(R.id.tvFixGroup)).setText(group.getFirstLetter());
        return layout;
    }

    /**
     * Scans the groups in order and compares the first character of each uppercased letter with
     * the section value as a char code. For example, section 66 ('B') matches a group whose letter
     * is "b" or "B". Returns -1 when no group matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getSectionCount(); i++) {
            Logger.e("outOfRange=>", "section=" + section);
            String l = getItem(i, 0).getFirstLetter().toUpperCase();
            char firstChar = l.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Returns the uppercased first character after trimming when it is A to Z, and "#" otherwise.
     * For example, " audi" gives "A", and a name starting with a digit gives "#".
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    static class ViewHolder {
        GridView gvBrand;
    }
}
