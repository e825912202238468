/*
 * Backs a pinned-header list of a brand's serials, grouped into sections. setData stores the
 * groups, and the section count, the row counts and the bound rows are all read from that one
 * list. Each row holds an entity whose extra object decides how it is drawn: as an ad handler, as
 * a parallel-import serial, or as a plain serial. Row views are recycled with their children
 * cached in an ItemViewHolder. For that reason, each branch of getItemView sets the visibility of
 * every child view, plus the text or colour it shows, so nothing leaks from a row's previous use.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ParallelImportSerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

/**
 * 品牌的车系列表Adapter
 */
public class SerialListBrandAdapter extends SectionedBaseAdapter {
    /**
     * Context used to resolve colours when rows are bound.
     */
    private Context context;

    /**
     * Section groups. The field stays null until the first non-null setData, and getSectionCount
     * treats that as zero sections.
     */
    private List<SerialGroupEntity> data = null;
    private LayoutInflater inflater;

    public SerialListBrandAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 设置分组数据
     *
     * @param data
     */
    public void setData(List<SerialGroupEntity> data) {
        // A null list is ignored and the groups set before are kept. The caller still has to call
        // notifyDataSetChanged to redraw.
        if (data != null) {
            this.data = data;
        }
    }


    @Override
    public SerialEntity getItem(int section, int position) {
        // Has no bounds or null checks: an out-of-range section or position, or a group with a
        // null serial list, throws here.
        return data.get(section).getSerialList().get(position);
    }

    public SerialGroupEntity getGroupItem(int section) {
        return data.get(section);
    }


    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        // Unlike getItem, this tolerates a null group or a null serial list by reporting zero rows
        // for that section.
        SerialGroupEntity entity = data.get(section);
        if (entity != null) {
            List<SerialEntity> list = entity.getSerialList();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        // On first use, a row inflates its layout and caches its child views in a holder stored as
        // the view tag. Recycled rows take the holder back from the tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.mcbd__common_serial_list_brand_item, parent, false);
            holder.viewTopDivider = convertView.findViewById(R.id.view_top_divider);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_serial_list_item_title);
            holder.tvSaleStatus = (TextView) convertView.findViewById(R.id.tv_sale_status);
            holder.vNewEnergy = convertView.findViewById(R.id.iv_serial_list_item_new_energy);
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_serial_list_item_tag);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_serial_list_item_price);
            holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_serial_list_item_level);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_serial_list_item_image);
            holder.vAdLabel = (TextView) convertView.findViewById(R.id.tv_serial_list_item_image_ad_label);
            holder.ivPanorama = (ImageView) convertView.findViewById(R.id.iv_serial_list_panorama);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        SerialEntity entity = data.get(section).getSerialList().get(position);
        // A null entity leaves the recycled row showing whatever it last displayed.
        if (entity != null) {
            if (entity.getExtraObject() instanceof AdItemHandler) {
                AdItemHandler adItemHandler = (AdItemHandler) entity.getExtraObject();
                // Runs on every bind, so scrolling an ad row out of view and back in reports
                // another view.
                adItemHandler.fireViewStatistic();

                holder.tvTitle.setText(adItemHandler.getAdTitle());
                holder.tvPrice.setText(adItemHandler.getAdSubtitle());
                // Ad subtitles use the tertiary text colour. The other branches set the price
                // colour back because the same row may be reused for them.
                holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__tertiary_text_color));

                ImageUtils.displayImage(holder.ivImage, adItemHandler.getIcon(), ImageUtils.DEFAULT_PLACEHOLDER);

                holder.tvLevel.setVisibility(View.GONE);
                holder.viewTopDivider.setVisibility(View.GONE);
                holder.tvSaleStatus.setVisibility(View.GONE);
                // 隐藏新能源角标
                holder.vNewEnergy.setVisibility(View.GONE);
                // 隐藏标签
                holder.tvTag.setText(null);
                holder.tvTag.setVisibility(View.GONE);
                // 设置广告标签
                String label = adItemHandler.getLabel();
                holder.vAdLabel.setText(label);
                // The ad label shows only when the handler supplies non-empty text.
                holder.vAdLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
                holder.ivPanorama.setVisibility(View.GONE);
            } else if (entity.getExtraObject() instanceof ParallelImportSerialEntity) {     // 平行进口
                holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                ParallelImportSerialEntity parallelImportserialEntity = (ParallelImportSerialEntity) entity.getExtraObject();
                // 顶部分隔线
                holder.viewTopDivider.setVisibility(parallelImportserialEntity.showGroupDivider ? View.VISIBLE : View.GONE);
                holder.tvTitle.setText(parallelImportserialEntity.name);
                holder.tvPrice.setText(parallelImportserialEntity.showPrice);
                holder.tvLevel.setText(parallelImportserialEntity.level);
                holder.tvLevel.setVisibility(View.VISIBLE);
                // 平行进口车logo
                ImageUtils.displayImage(holder.ivImage, parallelImportserialEntity.logoUrl, ImageUtils.DEFAULT_PLACEHOLDER);
                holder.tvSaleStatus.setVisibility(View.GONE);
                holder.vNewEnergy.setVisibility(View.GONE);
                holder.tvTag.setText(null);
                holder.tvTag.setVisibility(View.GONE);
                holder.vAdLabel.setText(null);
                holder.vAdLabel.setVisibility(View.GONE);
                holder.ivPanorama.setVisibility(View.GONE);
            } else {
                holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                holder.viewTopDivider.setVisibility(View.GONE);
                holder.vAdLabel.setVisibility(View.GONE);
                holder.tvTitle.setText(entity.getName());
                // A non-empty guide price string wins. Otherwise the min and max prices are
                // formatted, so a serial with no guide text still shows a range.
                if (!TextUtils.isEmpty(entity.getShowGuidePrice())) {
                    holder.tvPrice.setText(entity.getShowGuidePrice());
                } else {
                    holder.tvPrice.setText(McbdUtils.formatPriceWithW(entity.getMinPrice(), entity.getMaxPrice()));
                }
                holder.tvLevel.setText(entity.getLevel());
                holder.tvLevel.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(holder.ivImage, entity.getLogoUrl(), ImageUtils.DEFAULT_PLACEHOLDER);
                // 新能源角标
                if (entity.isNewEnergy()) {
                    holder.vNewEnergy.setVisibility(View.VISIBLE);
                } else {
                    holder.vNewEnergy.setVisibility(View.GONE);
                }
                holder.ivPanorama.setVisibility(entity.isHasPanorama() ? View.VISIBLE : View.GONE);
                // Only the first entry of newTags is shown. An empty or missing list leaves label
                // empty, and the tag is hidden.
                String label = "";
                if (CollectionUtils.isNotEmpty(entity.getNewTags())) {
                    label = entity.getNewTags().get(0);
                }
                if (StringUtils.isNotEmpty(label)) {
                    // 新款 and 新加车型 显示为蓝色
                    if (label.endsWith("新款") || "新加车型".equals(label)) {
                        holder.tvTag.setBackgroundResource(R.drawable.mcbd__bg_brand__serial_list_tag_blue);
                    } else {
                        holder.tvTag.setBackgroundResource(R.drawable.mcbd__bg_brand__serial_list_tag_yellow);
                    }
                    holder.tvTag.setText(label);
                    holder.tvTag.setVisibility(View.VISIBLE);
                } else {
                    holder.tvTag.setVisibility(View.GONE);
                }

                // 状态
                if (entity.getSaleStatus() == 2) {
                    holder.tvSaleStatus.setText("停售");
                    holder.tvSaleStatus.setBackgroundResource(R.drawable.mcbd__bg_serial_brand_gray);
                    holder.tvSaleStatus.setTextColor(ContextCompat.getColor(holder.tvSaleStatus.getContext(), R.color.mcbd__secondary_text_color));
                    holder.tvSaleStatus.setVisibility(View.VISIBLE);
                } else if (entity.getSaleStatus() == 5) {
                    holder.tvSaleStatus.setText("未售");
                    holder.tvSaleStatus.setBackgroundResource(R.drawable.mcbd__bg_serial_brand_blue);
                    holder.tvSaleStatus.setTextColor(ContextCompat.getColor(holder.tvSaleStatus.getContext(), R.color.mcbd__blue_new));
                    holder.tvSaleStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSaleStatus.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Headers are inflated afresh on every call and convertView is ignored. A group with a
        // non-empty name gets the titled layout; one without a name gets the empty header layout.
        SerialGroupEntity serialGroup = getGroupItem(section);
        SectionHeaderViewHolder holder = new SectionHeaderViewHolder();
        View view;
        if (StringUtils.isNotEmpty(serialGroup.getGroupName())) {
            view = inflater.inflate(R.layout.mcbd__common_serial_list_section_header_item, parent, false);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_serial_list_section_header_title);
            holder.tvTitle.setText(serialGroup.getGroupName());
        } else {
            view = inflater.inflate(R.layout.mcbd__common_serial_list_section_empty_header_item, parent, false);
        }
        return view;
    }

    /**
     * Cached child views of one row, kept as that row view's tag.
     */
    private static class ItemViewHolder {
        View viewTopDivider;
        TextView tvTitle;
        TextView tvSaleStatus;
        TextView tvTag;
        View vNewEnergy;
        TextView tvPrice;
        TextView tvLevel;
        ImageView ivImage;
        TextView vAdLabel;
        ImageView ivPanorama;
    }

    private static class SectionHeaderViewHolder {
        TextView tvTitle;
    }
}
