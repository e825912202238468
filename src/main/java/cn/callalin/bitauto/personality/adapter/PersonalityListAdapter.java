/*
 * Feeds a sectioned list where each section is one SearchByPersonalityLabel and each row is one
 * SerialEntity from that label's getSerials(). Section and row counts are read from the list given
 * to setData. A null or empty list reports zero sections. Row views are inflated once and reused
 * through a ViewHolder kept in the view tag. Section headers are plain TextViews built in code and
 * reused by casting convertView.
 */
package cn.callalin.bitauto.personality.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SearchByPersonalityLabel;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

public class PersonalityListAdapter extends SectionedBaseAdapter{

    private Context context;
    /**
     * setData only swaps this reference, so any refresh of the list view is left to the caller.
     */
    private List<SearchByPersonalityLabel> data;

    public PersonalityListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        // There are no bounds or null checks here. Section and position must lie within the counts
        // reported below, and the label's getSerials() must be non-null.
        return data.get(section).getSerials().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return CollectionUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public int getCountForSection(int section) {
        // The emptiness check covers only the outer list. A label whose getSerials() returns null
        // would still throw here.
        return CollectionUtils.isEmpty(data) ? 0 : data.get(section).getSerials().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with no parent means the root element's layout_ attributes in the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.bitauto__personality_list_item, null);
            viewHolder.serialLogoView = (CallalinImageView)convertView.findViewById(R.id.serial_logo_view);
            viewHolder.serialNameTextView = (TextView)convertView.findViewById(R.id.serial_name_text_view);
            viewHolder.priceTextView = (TextView)convertView.findViewById(R.id.price_text_view);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups
            // above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        SerialEntity item = getItem(section, position);
        // The picture URL goes through changeImageUrlSize with the same size argument, 3, that the
        // practice detail screen uses.
        String imageUrl = PictureUtil.changeImageUrlSize(item.getCsPic(),3);
        ImageUtils.getImageLoader().displayImage(imageUrl, viewHolder.serialLogoView, Constant.displayImageOptions);
        viewHolder.serialNameTextView.setText(item.getCsShowName());
        // Builds the price range text from min and max price, with "-" as the separator.
        String price = Utils.formatPrice(item.getMinPrice(),item.getMaxPrice(),"-",null);
        viewHolder.priceTextView.setText(price);

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup viewGroup) {
        // The label is read before convertView is checked, so data must be set and section must be
        // in range even when a header is being reused.
        SearchByPersonalityLabel label = data.get(section);

        TextView sectionTextView;
        if (convertView == null) {
            sectionTextView = new TextView(context);
            // AbsListView.LayoutParams are used because the header is a direct child of the list.
            // The height is 30dp, converted to pixels by DisplayUtils.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(30));
            sectionTextView.setPadding(DisplayUtils.dip2px(12),0,0,0);
            sectionTextView.setLayoutParams(layoutParams);
            sectionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            sectionTextView.setTextColor(context.getResources().getColor(R.color.bitauto__warmGrey));
            sectionTextView.setGravity(Gravity.CENTER_VERTICAL);
            convertView = sectionTextView;
        } else {
            // This reuse assumes every recycled header view is one of the TextViews built in the
            // branch above.
            sectionTextView = (TextView) convertView;
        }
        sectionTextView.setText(label.getName());

        return convertView;
    }

    public void setData(List<SearchByPersonalityLabel> data) {
        this.data = data;
    }

    /**
     * Caches the three child views of a row so rebinding needs no lookups.
     */
    static class ViewHolder {
        CallalinImageView serialLogoView;
        TextView serialNameTextView;
        TextView priceTextView;
    }
}
