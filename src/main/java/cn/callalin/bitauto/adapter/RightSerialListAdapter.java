/*
 * Turns a list of factories into a sectioned list, where each FactoryEntity is a section and the
 * SerialEntity items from its getList() are that section's rows. The list widget sizes the list
 * with getSectionCount and getCountForSection, then binds each position through
 * getSectionHeaderView and getItemView. Each row reads recommendSerialList, which
 * setRecommendSerials builds from a comma-separated string, so that call has to happen before rows
 * are drawn for the marks to show. setData only swaps the backing list and triggers no redraw
 * itself.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RightSerialListAdapter extends SectionedBaseAdapter {

    private Context mContext;
    /**
     * Backing sections. Every count and lookup reads this list directly, so it must be non-null
     * before the widget queries the adapter.
     */
    private List<FactoryEntity> data = null;
    /**
     * Holder of the row most recently bound. getItemView reassigns it on every call, so it only
     * means something inside that call.
     */
    private ViewHolder viewHolder;
    /**
     * Series IDs, as strings, that mark a row as recommended. It is null until setRecommendSerials
     * runs, and getItemView treats null as no recommendations.
     */
    private List<String> recommendSerialList;

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list appear on the
     * next redraw.
     */
    public RightSerialListAdapter(Context context, List<FactoryEntity> data) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * Returns the first index whose factory name starts with the given upper-cased character, or
     * -1 when none does. The loop runs over the factories in data; an empty or null factory name
     * throws here.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getSectionCount(); i++) {
            if (data.get(i).getCbName().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public SerialEntity getItem(int sectionIndex, int itemIndex) {
        SerialEntity serialEntity = null;
        // Any failure in the lookup, such as an index past the end, is logged and the method
        // returns null instead of throwing.
        try {
            serialEntity = data.get(sectionIndex).getList()
                    .get(itemIndex);
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
        return serialEntity;
    }

    @Override
    public long getItemId(int sectionIndex, int itemIndex) {
        // Rows have no stable IDs, so every item reports 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int sectionIndex) {
        return data.get(sectionIndex).getList().size();
    }

    @Override
    public View getItemView(int sectionIndex, int itemIndex, View convertView,
                            ViewGroup parent) {
        // Child views are looked up once per inflated row and cached in its tag. A recycled row
        // reuses that holder, so each branch below must set every property it changes.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bitauto__cxk_right_brand_list_item, null);
            viewHolder.contentView = (LinearLayout) convertView.findViewById(R.id.content_view);
            viewHolder.serialLogoView = (CallalinImageView) convertView.findViewById(R.id.serial_logo_view);
            viewHolder.serialNameTextView = (TextView) convertView.findViewById(R.id.serial_name_text_view);
            viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.price_text_view);
            viewHolder.recommendView = convertView.findViewById(R.id.recommend_view);
            viewHolder.bottomLineView = convertView.findViewById(R.id.bottom_line_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SerialEntity entity = getItem(sectionIndex, itemIndex);
        // A series with a picture gets a tall 91 dp row that shows the logo and the price. Without
        // a picture the row shrinks to 51 dp and hides both. Each branch sets visibility and
        // height because the view may have been recycled from a row of the other kind.
        if (StringUtils.isNotEmpty(entity.getCsPic())) {
            viewHolder.serialLogoView.setVisibility(View.VISIBLE);
            viewHolder.priceTextView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(91)));

            String imageUrl = PictureUtil.changeImageUrlSize(entity.getCsPic(), 3);
            ImageUtils.getImageLoader().displayImage(imageUrl, viewHolder.serialLogoView, Constant.displayImageOptions);
        } else {
            viewHolder.serialLogoView.setVisibility(View.GONE);
            viewHolder.priceTextView.setVisibility(View.GONE);
            viewHolder.contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(51)));
        }
        // A show name that is the literal text "null", in any letter case, is shown as blank.
        if ("null".equalsIgnoreCase(entity.getCsShowName())) {
            viewHolder.serialNameTextView.setText("");
        } else {
            viewHolder.serialNameTextView.setText(entity.getCsShowName());
        }
        viewHolder.priceTextView.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice(), "-", null));
        // IDs are matched as strings. For example, after setRecommendSerials("12,34"), a series
        // with csID 34 matches the entry "34". Entries are compared exactly as split, with no
        // trimming, and both branches set visibility because rows are recycled.
        if (CollectionUtils.isNotEmpty(recommendSerialList) && recommendSerialList.contains("" + entity.getCsID())) {
            viewHolder.recommendView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.recommendView.setVisibility(View.GONE);
        }
        // The divider stays in the last section; elsewhere the last item of a section hides it
        viewHolder.bottomLineView.setVisibility(sectionIndex == getSectionCount() - 1 ? View.VISIBLE : itemIndex == getCountForSection(sectionIndex) - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, View convertView,
                                     ViewGroup parent) {
        FactoryEntity entity = data.get(sectionIndex);

        // Reuses the recycled header when one is passed in, otherwise inflates a new one through
        // the parent's context. In both cases only the title text is rebound.
        LinearLayout layout = convertView == null ? (LinearLayout) ((LayoutInflater) parent
                .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bitauto__cxk_right_brand_list_header, null)
                : (LinearLayout) convertView;

        TextView titleView = (TextView) layout.findViewById(R.id.tvFactory);
        titleView.setText(entity.getCbName());

        return layout;
    }

    public void setRecommendSerials(String serials) {
        if (!TextUtils.isEmpty(serials)) {
            // Splits on commas into a fixed-size list. A null or empty string gives an empty list,
            // which clears every recommendation mark.
            recommendSerialList = Arrays.asList(serials.split(","));
        } else {
            recommendSerialList = Collections.emptyList();
        }
    }

    public void setData(List<FactoryEntity> data) {
        this.data = data;
    }

    /**
     * The cached child views of one row, stored as that row's tag.
     */
    static class ViewHolder {
        LinearLayout contentView;
        CallalinImageView serialLogoView;
        TextView serialNameTextView;
        TextView priceTextView;
        View recommendView;
        View bottomLineView;
    }

}
