/*
 * Feeds a sectioned list of car series: each SerialGroupEntity becomes a section header showing
 * its group name, and each SerialEntity in it becomes a row. The constructor measures text widths
 * once from the screen width. getItemView then uses them to decide, per row, whether the series'
 * first new tag fits inline beside the title or must move after the price. A row is bound in one
 * of three ways, picked by the type of the entity's extra object: an advert handler, a
 * parallel-import series, or a plain series. Each way resets the recycled views it touches.
 * setData must be given a non-null list before counts or views are requested, since only
 * getSectionCount guards against null data.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

public class SerialListAdapter extends SectionedBaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<SerialGroupEntity> data = null;

    /**
     * Largest title width in pixels that still leaves room for the inline tag; set once in the
     * constructor and reduced per row by panoramaWidth when a panorama icon is shown.
     */
    private int titleMaxWith;
    private int cjkCharacterWidth; // 一个汉字的宽度
    private int nonCjkCharacterWidth; // 一个非汉字的宽度
    private int panoramaWidth; // 如果车型有全景图，展示全景图的宽度

    public SerialListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Uses the full screen width, so the limit assumes the list spans the screen.
        int screenWidth = DisplayUtils.getScreenWidth((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

        // 计算车型title的最大宽度 screenWidth - 固定占用宽度 - 内嵌tag宽度
        String tag = "新车上市";
        // This Paint is only used to measure text; the measured widths depend on the text size set
        // just before each measurement.
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.dip2px(9));
        int tagWidth = (int)paint.measureText(tag);
        // Example: a 1080px screen at density 3 gives 175dp = 525px; if the tag measures 108px,
        // titleMaxWith = 1080 - 525 - 108 = 447px.
        titleMaxWith = screenWidth - DisplayUtils.dip2px(175) - tagWidth;

        // The same Paint is reused at 15dp to estimate how wide one title character is.
        paint.setTextSize(DisplayUtils.dip2px(15));
        // Adding 0.5 before the int cast rounds to the nearest pixel. Every CJK character of a
        // title is later assumed to be as wide as this one glyph.
        cjkCharacterWidth = (int)(paint.measureText("圆") + 0.5f);
        // Likewise every non-CJK character is assumed to be as wide as this glyph.
        nonCjkCharacterWidth = (int)(paint.measureText("W") + 0.5f);

        panoramaWidth = DisplayUtils.dip2px(32);
    }

    /**
     * A null list is ignored and the previous list is kept. Nothing here refreshes the list view,
     * so any redraw is left to the caller.
     */
    public void setData(List<SerialGroupEntity> data) {
        if (data == null) {
            return;
        }
        this.data = data;
    }

    /**
     * No bounds or null checks; an out-of-range index or unset data throws.
     */
    @Override
    public SerialEntity getItem(int section, int position) {
        return data.get(section).getSerialList().get(position);
    }

    public SerialGroupEntity getGroupItem(int section) {
        return data.get(section);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports the same id, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getSectionCount() {
        if (data != null) {
            return data.size();
        }

        return 0;
    }

    /**
     * Throws if data was never set. A null group or a null series list counts as an empty section.
     */
    @Override
    public int getCountForSection(int section) {
        SerialGroupEntity entity = data.get(section);

        if (entity != null) {
            List<SerialEntity> serialList = entity.getSerialList();

            if (serialList != null) {
                return serialList.size();
            }
        }

        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        // Views are inflated only when there is none to recycle; the holder caches the lookups so
        // recycled views skip findViewById.
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder();

            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_item, parent, false);

            itemViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_serial_list_item_title);
            itemViewHolder.vNewEnergy = convertView.findViewById(R.id.iv_serial_list_item_new_energy);
            itemViewHolder.tvTag = (TextView) convertView.findViewById(R.id.tv_serial_list_item_tag);
            itemViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_serial_list_item_price);
            itemViewHolder.tvTagAfterPrice = (TextView) convertView.findViewById(R.id.tv_serial_list_item_tag_after_price);
            itemViewHolder.tvLevel = (TextView) convertView.findViewById(R.id.tv_serial_list_item_level);
            itemViewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_serial_list_item_image);
            itemViewHolder.vDivider = convertView.findViewById(R.id.v_serial_list_divider);
            itemViewHolder.vAdLabel = (TextView) convertView.findViewById(R.id.tv_serial_list_item_image_ad_label);
            itemViewHolder.ivPanorama = (ImageView) convertView.findViewById(R.id.iv_serial_list_panorama);

            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Unlike getCountForSection, this assumes the group and its list are non-null.
        SerialGroupEntity groupEntity = data.get(section);
        List<SerialEntity> serialEntityList = groupEntity.getSerialList();
        SerialEntity entity = serialEntityList.get(position);

        // A null entity binds nothing, so a recycled view keeps whatever the previous row showed.
        if (entity != null) {
            if (entity.getExtraObject() instanceof AdItemHandler) {
                AdItemHandler adItemHandler = (AdItemHandler) entity.getExtraObject();
                // Called every time the advert row is bound, including rebinds while scrolling.
                adItemHandler.fireViewStatisticAndMark();
                itemViewHolder.tvTitle.setText(adItemHandler.getAdTitle());
                itemViewHolder.tvPrice.setText(adItemHandler.getAdDescription());
                itemViewHolder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                itemViewHolder.tvLevel.setText(null);

                ImageUtils.displayImage(itemViewHolder.ivImage, adItemHandler.getIcon(), ImageUtils.DEFAULT_PLACEHOLDER);

                // Advert rows always show the divider, even when they are the last row of a
                // section.
                itemViewHolder.vDivider.setVisibility(View.VISIBLE);
                itemViewHolder.vNewEnergy.setVisibility(View.GONE);
                // Right padding goes back to 0 because a recycled new-energy row may still carry
                // 18dp.
                itemViewHolder.tvTitle.setPadding(itemViewHolder.tvTitle.getPaddingLeft(),
                        itemViewHolder.tvTitle.getPaddingTop(),
                        0,
                        itemViewHolder.tvTitle.getPaddingBottom());
                itemViewHolder.tvTag.setText(null);
                itemViewHolder.tvTagAfterPrice.setText(null);
                itemViewHolder.tvTag.setVisibility(View.GONE);
                itemViewHolder.tvTagAfterPrice.setVisibility(View.GONE);
                String label = adItemHandler.getLabel();
                itemViewHolder.vAdLabel.setText(label);
                // The label is hidden when it is null or empty.
                itemViewHolder.vAdLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
                itemViewHolder.ivPanorama.setVisibility(View.GONE);
            } else if (entity.getExtraObject() instanceof ParallelImportSerialEntity) {
                ParallelImportSerialEntity parallelImportSerialEntity = (ParallelImportSerialEntity) entity.getExtraObject();
                itemViewHolder.tvTitle.setText(parallelImportSerialEntity.name);
                itemViewHolder.tvPrice.setText(parallelImportSerialEntity.showPrice);
                // A showColor of 1 selects the mcbd__black_20 colour; any other value uses the
                // normal price colour.
                if (entity.getShowColor() == 1) {
                    itemViewHolder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__black_20));
                } else {
                    itemViewHolder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                }
                itemViewHolder.tvLevel.setText(parallelImportSerialEntity.level);

                ImageUtils.displayImage(itemViewHolder.ivImage, parallelImportSerialEntity.logoUrl, ImageUtils.DEFAULT_PLACEHOLDER);

                // The last row of a section hides its divider with INVISIBLE, so the row keeps its
                // height.
                itemViewHolder.vDivider.setVisibility(position == serialEntityList.size()-1 ? View.INVISIBLE : View.VISIBLE);
                itemViewHolder.vNewEnergy.setVisibility(View.GONE);
                itemViewHolder.tvTitle.setPadding(itemViewHolder.tvTitle.getPaddingLeft(),
                        itemViewHolder.tvTitle.getPaddingTop(),
                        0,
                        itemViewHolder.tvTitle.getPaddingBottom());
                itemViewHolder.tvTag.setText(null);
                itemViewHolder.tvTagAfterPrice.setText(null);
                itemViewHolder.tvTag.setVisibility(View.GONE);
                itemViewHolder.tvTagAfterPrice.setVisibility(View.GONE);
                itemViewHolder.vAdLabel.setText(null);
                itemViewHolder.vAdLabel.setVisibility(View.GONE);
                itemViewHolder.ivPanorama.setVisibility(View.GONE);
            } else {
                // Clears the advert label a recycled advert row may have left visible.
                itemViewHolder.vAdLabel.setVisibility(View.GONE);
                itemViewHolder.tvTitle.setText(entity.getName());

                // 指导价
                if (!TextUtils.isEmpty(entity.getShowGuidePrice())) {
                    itemViewHolder.tvPrice.setText(entity.getShowGuidePrice());
                } else {
                    itemViewHolder.tvPrice.setText(McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice()));
                }
                if (entity.getShowColor() == 1) {
                    itemViewHolder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__black_20));
                } else {
                    itemViewHolder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                }
                itemViewHolder.tvLevel.setText(entity.getLevel());

                ImageUtils.displayImage(itemViewHolder.ivImage, entity.getLogoUrl(), ImageUtils.DEFAULT_PLACEHOLDER);

                itemViewHolder.vDivider.setVisibility(View.VISIBLE);
                // Same last-row rule as parallel-import rows, written as a reset followed by an
                // override.
                if (position == serialEntityList.size()-1) {
                    itemViewHolder.vDivider.setVisibility(View.INVISIBLE);
                }

                // New-energy rows get 18dp of right title padding; other rows reset it to 0 so
                // recycled views don't keep it.
                if (entity.isNewEnergy()) {
                    itemViewHolder.vNewEnergy.setVisibility(View.VISIBLE);
                    itemViewHolder.tvTitle.setPadding(itemViewHolder.tvTitle.getPaddingLeft(),
                            itemViewHolder.tvTitle.getPaddingTop(),
                            DisplayUtils.dip2px(18),
                            itemViewHolder.tvTitle.getPaddingBottom());
                } else {
                    itemViewHolder.vNewEnergy.setVisibility(View.GONE);
                    itemViewHolder.tvTitle.setPadding(itemViewHolder.tvTitle.getPaddingLeft(),
                            itemViewHolder.tvTitle.getPaddingTop(),
                            0,
                            itemViewHolder.tvTitle.getPaddingBottom());
                }

                if (entity.isHasPanorama()) {
                    itemViewHolder.ivPanorama.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.ivPanorama.setVisibility(View.GONE);
                }

                // Only the first tag is shown. Both tag views get the same text, so only their
                // visibility decides where it appears.
                List<String> newTags = entity.getNewTags();
                String tag = null;

                if (CollectionUtils.isNotEmpty(newTags)) {
                    tag = newTags.get(0);
                }

                itemViewHolder.tvTag.setText(tag);
                itemViewHolder.tvTagAfterPrice.setText(tag);

                if (TextUtils.isEmpty(tag)) {
                    itemViewHolder.tvTag.setVisibility(View.GONE);
                    itemViewHolder.tvTagAfterPrice.setVisibility(View.GONE);
                } else {
                    // Estimated title width = cjkCount × cjkCharacterWidth + nonCjkCount ×
                    // nonCjkCharacterWidth. Example with 45px and 30px glyphs: 8 CJK plus 2 other
                    // characters give 420px. That is under 447px, so the tag stays inline. With a
                    // 96px panorama the limit drops to 351px and the tag moves after the price.
                    int cjkCount = McbdUtils.cjkCharacterCount(entity.getName());
                    int nonCjkCount = McbdUtils.nonCcjkCharacterCount(entity.getName());
                    int realTitleMaxWith = titleMaxWith;
                    if (entity.isHasPanorama()) {
                        realTitleMaxWith -= panoramaWidth;
                    }

                    // If either glyph width measured 0, the estimate is skipped and the tag stays
                    // inline.
                    if (cjkCharacterWidth > 0
                            && nonCjkCharacterWidth > 0
                            && cjkCharacterWidth*cjkCount + nonCjkCharacterWidth*nonCjkCount > realTitleMaxWith) {
                        itemViewHolder.tvTag.setVisibility(View.GONE);
                        itemViewHolder.tvTagAfterPrice.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.tvTag.setVisibility(View.VISIBLE);
                        itemViewHolder.tvTagAfterPrice.setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder sectionHeaderViewHolder;

        if (convertView == null) {
            sectionHeaderViewHolder = new SectionHeaderViewHolder();

            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_section_header_item, parent, false);

            sectionHeaderViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_serial_list_section_header_title);

            convertView.setTag(sectionHeaderViewHolder);
        } else {
            sectionHeaderViewHolder = (SectionHeaderViewHolder) convertView.getTag();
        }

        // No null check: a null group or an out-of-range section throws here.
        SerialGroupEntity entity = getGroupItem(section);
        sectionHeaderViewHolder.tvTitle.setText(entity.getGroupName());

        return convertView;
    }

    /**
     * Caches the header's title view for recycled header views.
     */
    private static class SectionHeaderViewHolder {
        TextView tvTitle;
    }

    /**
     * Caches every view a row binds. Each binding path sets the visibility of the tag views, the
     * new-energy marker, the ad label and the panorama icon, because a recycled view may come from
     * a different kind of row.
     */
    private static class ItemViewHolder {
        TextView tvTitle;
        TextView tvTag;
        View vNewEnergy;
        TextView tvPrice;
        TextView tvTagAfterPrice;
        TextView tvLevel;
        ImageView ivImage;
        View vDivider;
        /**
         * Holds a TextView despite its v prefix; it shows the advert label.
         */
        TextView vAdLabel;
        ImageView ivPanorama;
    }
}
