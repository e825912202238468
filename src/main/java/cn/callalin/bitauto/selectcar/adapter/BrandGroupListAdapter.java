/*
 * Feeds a sectioned list of car brands grouped by first letter: each BrandLetterGroupEntity in
 * data becomes one section with a letter header, and each BrandEntity in its list becomes one row.
 * Row and header views are inflated once and then reused through a ViewHolder kept in the view's
 * tag. getPositionForSection maps a letter to a section index, and getSectionIdx turns that index
 * into a flat position that counts one header row per section, so a letter index bar can scroll
 * the list to the right place.
 */
package cn.callalin.bitauto.selectcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.BrandLetterGroupEntity;

import java.util.List;

public class BrandGroupListAdapter extends SectionedBaseAdapter {

    private Context context;
    /**
     * Stored as passed, so later changes the caller makes to this list show up the next time views
     * are built.
     */
    private List<BrandLetterGroupEntity> data;

    public BrandGroupListAdapter(Context context, List<BrandLetterGroupEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public BrandEntity getItem(int section, int row) {
        return data.get(section).getLists().get(row);
    }

    @Override
    public long getItemId(int section, int row) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getLists().size();
    }

    @Override
    public View getItemView(int section, int row, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__select_car_group_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.logoImageView = (ImageView) convertView.findViewById(R.id.logo_image_view);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.title_text_view);
            viewHolder.bottomLineView = convertView.findViewById(R.id.bottom_line_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BrandEntity brandEntity = getItem(section, row);
        viewHolder.titleTextView.setText(brandEntity.getBsName());

        // Reset to visible first because a reused view may have been hidden for an earlier brand
        // that had no logo.
        viewHolder.logoImageView.setVisibility(View.VISIBLE);
        // Prefers getLogo, falls back to getILogo, and hides the image only when both are empty.
        if (StringUtils.isEmpty(brandEntity.getLogo())) {
            if (StringUtils.isEmpty(brandEntity.getILogo())) {
                viewHolder.logoImageView.setVisibility(View.GONE);
            } else {
                ImageUtils.getImageLoader().displayImage(brandEntity.getILogo(), viewHolder.logoImageView, Constant.displayImageOptionsSquare);
            }
        } else {
            ImageUtils.getImageLoader().displayImage(brandEntity.getLogo(), viewHolder.logoImageView, Constant.displayImageOptionsSquare);
        }

        // Hides the divider under the last row of each section; with 3 rows, row 2 gets INVISIBLE,
        // which still keeps the divider's space.
        viewHolder.bottomLineView.setVisibility(row == getCountForSection(section) - 1 ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    /**
     * Shared by rows and headers; header views fill only titleTextView.
     */
    static class ViewHolder {
        ImageView logoImageView;
        TextView titleTextView;
        View bottomLineView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__select_car_group_list_item_pinned, null);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BrandLetterGroupEntity group = data.get(section);
        viewHolder.titleTextView.setText(group.getFirstLetter());
        return convertView;
    }

    /**
     * Compares the upper-cased first character of each group's letter with c and returns the first
     * matching section, or -1 if none matches; a group with an empty letter would make charAt(0)
     * throw.
     */
    public int getPositionForSection(int c) {
        for (int i = 0; i < getSectionCount(); i++) {
            if (data.get(i).getFirstLetter().toUpperCase().charAt(0) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds each earlier section's row count plus one for its header: with sections of 3 and 2
     * rows, section 0 starts at 0, section 1 at 4 and section 2 at 7.
     */
    public int getSectionIdx(int sectionNum) {

        int temp = 0;
        for (int i = 0; i < sectionNum; i++) {
            temp += getCountForSection(i) + 1;
        }

        return temp;
    }

    public List<BrandLetterGroupEntity> getData() {
        return data;
    }
}
