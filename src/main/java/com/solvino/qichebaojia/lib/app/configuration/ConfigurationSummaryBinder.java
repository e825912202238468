/*
 * Binds each row type of a configuration summary list to its view: group, sub-header and category
 * titles, vehicle size rows, a radar-chart score card with a three-way price-band comparison,
 * single car rows and a row that opens full parameters for several cars. Each binder extends ItemViewBinder,
 * inflates its own layout in onCreateViewHolder and fills the matching holder in onBindViewHolder.
 * Each holder looks up its child views once, in its constructor. Expand state lives on the space
 * and category item models: a click flips it, redraws the arrow, then tells an optional
 * OnGroupItemClickListener, so the listener always sees the new state. The car binders report
 * clicks through an optional stat provider and then start ConfigurationCarActivity or
 * ConfigurationActivity.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.MainHeaderEntity;
import com.solvino.qichebaojia.lib.model.entity.SpaceSubHeaderEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.RadarChartView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Holds only nested static types. Each binder keeps no state beyond the optional listener or stat
 * provider passed to its constructor, so one instance can bind any number of rows.
 */
public class ConfigurationSummaryBinder {
    /**
     * Shows a MainHeaderEntity's title as a plain group header, with no click handling.
     */
    public static class GroupBinder extends ItemViewBinder<MainHeaderEntity, GroupViewHolder> {
        @Override
        @NonNull
        protected GroupViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new GroupViewHolder(inflater.inflate(R.layout.mcbd__configuration_summary_group, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull GroupViewHolder holder, @NonNull MainHeaderEntity item) {
            holder.tvTitle.setText(item.getTitle());
        }
    }

    /**
     * Shows a SpaceSubHeaderEntity's title; same pattern as GroupBinder with its own layout and
     * holder.
     */
    public static class SpaceSubHeaderBinder extends ItemViewBinder<SpaceSubHeaderEntity, SubHeaderHolder> {
        @Override
        @NonNull
        protected SubHeaderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new SubHeaderHolder(inflater.inflate(R.layout.mcbd__configuration_summary_space_sub_header, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull SubHeaderHolder holder, @NonNull SpaceSubHeaderEntity item) {
            holder.tvTitle.setText(item.getTitle());
        }
    }

    /**
     * Renders wheel base, length, height and width, the number of car models and a pair of outline
     * images picked by category. A click on the count's parent view toggles the expand state. The
     * listener may be null, and the toggle still works without it.
     */
    public static class SpaceItemBinder extends ItemViewBinder<ConfigurationSummaryModel.SpaceItemModel, SpaceItemHolder> {
        private OnGroupItemClickListener onGroupItemClickListener;

        public SpaceItemBinder(OnGroupItemClickListener onGroupItemClickListener) {
            this.onGroupItemClickListener = onGroupItemClickListener;
        }

        @Override
        @NonNull
        protected SpaceItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new SpaceItemHolder(inflater.inflate(R.layout.mcbd__configuration_summary_space_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull SpaceItemHolder holder, @NonNull ConfigurationSummaryModel.SpaceItemModel item) {
            // Sizes are shown as raw numbers via String.valueOf, with no unit or formatting added
            // here.
            holder.tvWheelBase.setText(String.valueOf(item.getWheelBase()));
            holder.tvLength.setText(String.valueOf(item.getLength()));
            holder.tvHeight.setText(String.valueOf(item.getHeight()));
            holder.tvWidth.setText(String.valueOf(item.getWidth()));

            // Builds 共N款 with only the count N in red, where N is CollectionUtils.size of the
            // model list; three models show 共3款.
            McbdSpannableStringBuilder spannableStringBuilder = new McbdSpannableStringBuilder()
                    .append("共")
                    .appendColorText(String.valueOf(CollectionUtils.size(item.getCarModelList())), ContextCompat.getColor(holder.tvWidth.getContext(), R.color.mcbd__red))
                    .append("款");
            holder.tvConfigurationItemCount.setText(spannableStringBuilder);

            // Runs on every bind because holders are recycled: the arrow must follow this item's
            // stored state, not the state of whatever item the holder showed before.
            updateState(holder, item.isExpanded());

            ((View) holder.tvConfigurationItemCount.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the model before redrawing, so a later bind of the same
                    // item restores the new state and the listener receives the updated model.
                    item.setExpanded(!item.isExpanded());
                    updateState(holder, item.isExpanded());
                    if (onGroupItemClickListener != null) {
                        onGroupItemClickListener.onSpaceClicked(item);
                    }
                }
            });

            // pick the outline images for the item's category code
            if (item.getCategory() == 0 || item.getCategory() == 1) {
                // Codes 0 and 1 share the car set, 5, 8, 9 and 10 share the small set, and 6 and 7
                // share the pickup set. Any code not listed sets no image, so both views keep what
                // they showed before.
                holder.ivCarSideWse.setImageResource(R.drawable.mcbd__configuration_car_sidewise);
                holder.ivCarFont.setImageResource(R.drawable.mcbd__configuration_car_front);
            } else if (item.getCategory() == 2) {
                holder.ivCarSideWse.setImageResource(R.drawable.mcbd__configuration_suv_sidewise);
                holder.ivCarFont.setImageResource(R.drawable.mcbd__configuration_suv_front);
            } else if (item.getCategory() == 3) {
                holder.ivCarSideWse.setImageResource(R.drawable.mcbd__configuration_mpv_sidewise);
                holder.ivCarFont.setImageResource(R.drawable.mcbd__configuration_mpv_front);
            } else if (item.getCategory() == 4) {
                holder.ivCarSideWse.setImageResource(R.drawable.mcbd__configuration_run_sidewise);
                holder.ivCarFont.setImageResource(R.drawable.mcbd__configuration_run_front);
            } else if (item.getCategory() == 5
                    || item.getCategory() == 8
                    || item.getCategory() == 9
                    || item.getCategory() == 10) {
                holder.ivCarSideWse.setImageResource(R.drawable.mcbd__configuration_small_sidewise);
                holder.ivCarFont.setImageResource(R.drawable.mcbd__configuration_small_front);
            } else if (item.getCategory() == 6
                    || item.getCategory() == 7) {
                holder.ivCarSideWse.setImageResource(R.drawable.mcbd__configuration_pickup_sidewise);
                holder.ivCarFont.setImageResource(R.drawable.mcbd__configuration_pickup_front);
            }
        }

        /**
         * Swaps only the right-hand compound drawable of the count text: up arrow when expanded,
         * down arrow when collapsed. Other sides are cleared by passing 0.
         */
        private void updateState(@NonNull SpaceItemHolder holder, boolean isExpanded) {
            if (isExpanded) {
                holder.tvConfigurationItemCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__configuration_arrow_up, 0);
            } else {
                holder.tvConfigurationItemCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__configuration_arrow_down, 0);
            }
        }
    }

    /**
     * Fills the score card: a title from the serial name, a radar chart of scores, and three
     * comparison cells, each with an evaluation word and a percentage.
     */
    public static class ChartBinder extends ItemViewBinder<ConfigurationSummaryModel.ChartModel, ChartViewHolder> {
        @Override
        @NonNull
        protected ChartViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ChartViewHolder(inflater.inflate(R.layout.mcbd__configuration_summary_chart, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ChartViewHolder holder, @NonNull ConfigurationSummaryModel.ChartModel item) {
            // With no serial entity the title is left untouched, so a recycled holder keeps its
            // earlier title.
            if (item.getSerialEntity() != null) {
                holder.tvTitle.setText(item.getSerialEntity().getName() + "性能分析");
            }

            List<Pair<String, Integer>> pairList = item.getScoreList();
            // When the list is null or shouldShow is false, nothing below runs, and the chart and
            // compare views keep whatever an earlier bind put in them.
            if (pairList != null && item.shouldShow()) {
                List<RadarChartView.Item> items = new ArrayList<>(pairList.size());
                for (Pair<String, Integer> pair : pairList) {
                    // A null score becomes 0, which the range check below then drops.
                    int score = pair.second != null ? pair.second : 0;
                    // Only scores from 1 to 100 reach the chart, scaled to 0–1: 85 becomes 0.85,
                    // while 0, null or 120 are skipped. The chart can therefore have fewer axes
                    // than there are pairs.
                    if (score > 0 && score <= 100) {
                        items.add(new RadarChartView.Item(pair.first, ((float) score) / 100.0f));
                    }
                }
                // Animates only on the first bind of this holder. hasAnimated belongs to the
                // holder, not the item, so a recycled holder showing another chart draws without
                // animation.
                holder.radarChartView.setData(items, !holder.hasAnimated);
                holder.hasAnimated = true;

                // compare
                List<Pair<String, Integer>> comparePairList = item.selectThreeItem();
                // Indexes 0, 1 and 2 are read below, so at least three pairs are required; with
                // fewer, both the compare title and the container are hidden.
                if (CollectionUtils.size(comparePairList) >= 3) {
                    holder.tvCompareTitle.setVisibility(View.VISIBLE);

                    holder.layoutCompareContainer.setVisibility(View.VISIBLE);
                    // Prices are divided by 10000 to get 万 units; the minimum is truncated and the
                    // maximum is rounded half up. With min 85000 and max 125000: 8.5 becomes 8,
                    // 12.5 + 0.5 becomes 13, giving 8-13.
                    holder.tvCompareTitle.setText(String.format("与同价位车(%1$d-%2$d万) 对比", (int) (((double) (item.getMinPrice())) / 10000), (int) (((double) (item.getMaxPrice())) / 10000 + 0.5)));

                    // first
                    {
                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        Pair<String, Integer> pair = comparePairList.get(0);
                        builder.append(pair.first);
                        // start marks where the evaluation word begins, so the red span covers
                        // only that word and not the item name before it.
                        int start = builder.length();
                        int second = pair.second != null ? pair.second : 0;
                        String evaluation = getEvaluation(second);
                        builder.append(evaluation);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.mcbd__red)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The newline goes outside the red span because it is appended after the
                        // span was set with exclusive bounds.
                        builder.append("\n");

                        start = builder.length();
                        // The second line is 击败N%的车, using the raw score. Both spans cover only
                        // this line, in the tertiary color at 12dp, since AbsoluteSizeSpan's
                        // second argument true means the size is in dip.
                        builder.append("击败").append(String.valueOf(second)).append("%的车");
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.mcbd__tertiary_text_color)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.tvCompareFirst.setText(builder);
                    }

                    // second
                    {
                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        // Same construction as the first cell, for the pair at index 1.
                        Pair<String, Integer> pair = comparePairList.get(1);
                        builder.append(pair.first);
                        int start = builder.length();
                        int second = pair.second != null ? pair.second : 0;
                        String evaluation = getEvaluation(second);
                        builder.append(evaluation);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.mcbd__red)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append("\n");

                        start = builder.length();
                        builder.append("击败").append(String.valueOf(second)).append("%的车");
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.mcbd__tertiary_text_color)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.tvCompareSecond.setText(builder);
                    }

                    // last
                    {
                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        // Same construction as the other two cells, for index 2, except that the
                        // evaluation word uses mcbd__blue_new instead of red.
                        Pair<String, Integer> pair = comparePairList.get(2);
                        builder.append(pair.first);
                        int start = builder.length();
                        int second = pair.second != null ? pair.second : 0;
                        String evaluation = getEvaluation(second);
                        builder.append(evaluation);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.mcbd__blue_new)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append("\n");

                        start = builder.length();
                        builder.append("击败").append(String.valueOf(second)).append("%的车");
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.mcbd__tertiary_text_color)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.tvCompareLast.setText(builder);
                    }
                } else {
                    holder.tvCompareTitle.setVisibility(View.GONE);
                    holder.layoutCompareContainer.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Maps a score to a word: 70 and up gives 优秀, 40 to 69 gives 一般, and anything lower,
         * including 0 or negatives, gives 较差. A score of 55 yields 一般.
         */
        private String getEvaluation(int second) {
            if (second >= 70) {
                return "优秀";
            } else if (second >= 40) {
                return "一般";
            } else {
                return "较差";
            }
        }
    }

    /**
     * Shows a CategoryModel's title as a section header, with no click handling.
     */
    public static class CategoryBinder extends ItemViewBinder<ConfigurationSummaryModel.CategoryModel, CategoryViewHolder> {
        @Override
        @NonNull
        protected CategoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new CategoryViewHolder(inflater.inflate(R.layout.mcbd__configuration_summary_category, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull CategoryViewHolder holder, @NonNull ConfigurationSummaryModel.CategoryModel item) {
            holder.tvTitle.setText(item.getTitle());
        }
    }

    /**
     * Renders one category row with its title and model count, and toggles its expand state when
     * the whole row is clicked. The listener may be null.
     */
    public static class CategoryItemBinder extends ItemViewBinder<ConfigurationSummaryModel.CategoryItemModel, CategoryItemViewHolder> {
        private OnGroupItemClickListener onGroupItemClickListener;

        public CategoryItemBinder(OnGroupItemClickListener onGroupItemClickListener) {
            this.onGroupItemClickListener = onGroupItemClickListener;
        }

        @Override
        @NonNull
        protected CategoryItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new CategoryItemViewHolder(inflater.inflate(R.layout.mcbd__configuration_summary_category_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull CategoryItemViewHolder holder, @NonNull ConfigurationSummaryModel.CategoryItemModel item) {
            holder.tvTitle.setText(item.getTitle());

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Only the number is red: the span covers 0 to the current length and is set before "
            // 款车型" is appended, and EXCLUSIVE_EXCLUSIVE keeps the appended text out of it. Four
            // models show a red 4 followed by 款车型.
            builder.append(String.valueOf(CollectionUtils.size(item.getCarModelList())));
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.tvCarCount.getContext(), R.color.mcbd__red)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" 款车型");
            holder.tvCarCount.setText(builder);

            // Restores arrow and padding from the model on every bind, for the same recycling
            // reason as in SpaceItemBinder.
            updateState(holder, item.isExpanded());

            // Unlike the space row, the whole item view is the click target here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is flipped first, so updateState and the listener both see the new
                    // value.
                    item.setExpanded(!item.isExpanded());
                    updateState(holder, item.isExpanded());
                    if (onGroupItemClickListener != null) {
                        onGroupItemClickListener.onCategoryClicked(item);
                    }
                }
            });
        }

        /**
         * Besides swapping the arrow, changes only the bottom padding: 10dp when expanded and 5dp
         * when collapsed, converted to pixels by DisplayUtils.dip2px. Left, top and right padding
         * are read back and kept.
         */
        private void updateState(@NonNull CategoryItemViewHolder holder, boolean isExpanded) {
            if (isExpanded) {
                holder.tvCarCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__configuration_arrow_up, 0);
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), DisplayUtils.dip2px(10.0f));
            } else {
                holder.tvCarCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__configuration_arrow_down, 0);
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), DisplayUtils.dip2px(5.0f));
            }
        }
    }

    /**
     * Shows one car's name and price; a click logs an event and opens that car's configuration
     * page.
     */
    public static class CarBinder extends ItemViewBinder<ConfigurationSummaryModel.CarModel, CarViewHolder> {
        private UserBehaviorStatProviderA statProvider;

        public CarBinder(UserBehaviorStatProviderA statProvider) {
            this.statProvider = statProvider;
        }

        @Override
        @NonNull
        protected CarViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new CarViewHolder(inflater.inflate(R.layout.mcbd__configuration_summary_car, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull CarViewHolder holder, @NonNull final ConfigurationSummaryModel.CarModel item) {
            final CarEntity car = item.getCar();
            // A null car binds nothing, so a recycled holder keeps its previous text and its
            // previous click listener.
            if (car != null) {
                String name = car.getName();
                String year = car.getYear();

                String title = name;
                // A non-empty year is prefixed as the year, then 款, then a space, then the name.
                // An empty year leaves the bare name.
                if (StringUtils.isNotEmpty(year)) {
                    title = year + "款 " + name;
                }
                holder.tvName.setText(title);
                holder.tvPrice.setText(McbdUtils.formatPriceWithW(car.getPrice()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing stat provider only skips logging; the launch below still
                        // happens.
                        if (statProvider != null) {
                            UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车款");
                        }
                        // Uses the car captured at bind time, so the id matches the row as it was
                        // last bound.
                        ConfigurationCarActivity.launch(v.getContext(), car.getId());
                    }
                });
            }
        }
    }

    /**
     * Shows a 查看N款车型完整参数 row; a click opens the full parameter page for all car ids in the model.
     */
    public static class CarCompareBinder extends ItemViewBinder<ConfigurationSummaryModel.CarCompareModel, CarCompareViewHolder> {
        private UserBehaviorStatProviderA statProvider;

        public CarCompareBinder(UserBehaviorStatProviderA statProvider) {
            this.statProvider = statProvider;
        }

        @Override
        @NonNull
        protected CarCompareViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new CarCompareViewHolder(inflater.inflate(R.layout.mcbd__configuration_summary_car_compare, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull CarCompareViewHolder holder, @NonNull final ConfigurationSummaryModel.CarCompareModel item) {
            // N is CollectionUtils.size of the id list, so five ids read 查看5款车型完整参数.
            holder.tvTitle.setText(String.format("查看%1$d款车型完整参数", CollectionUtils.size(item.getCarIdList())));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is logged on every click, even when the id list turns out to be
                    // empty and nothing is launched.
                    if (statProvider != null) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击完整参数");
                    }
                    // An empty id list leaves the click with no navigation.
                    if (CollectionUtils.isNotEmpty(item.getCarIdList())) {
                        List<Long> carIdList = item.getCarIdList();
                        // Ids are turned into strings one by one because
                        // ConfigurationActivity.launch receives an ArrayList of String. Order is
                        // kept.
                        ArrayList<String> list = new ArrayList<>(carIdList.size());
                        for (Long l : carIdList) {
                            list.add(String.valueOf(l));
                        }
                        ConfigurationActivity.launch(holder.itemView.getContext(), list);
                    }
                }
            });
        }
    }

    /**
     * Receives expand toggles from the space and category item rows. Each call comes after the
     * model's flag has already been flipped and the arrow redrawn.
     */
    public interface OnGroupItemClickListener {
        void onCategoryClicked(@NonNull ConfigurationSummaryModel.CategoryItemModel model);

        void onSpaceClicked(@NonNull ConfigurationSummaryModel.SpaceItemModel model);
    }

    /**
     * Caches the group title view.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public GroupViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_summary_group_title);
        }
    }

    /**
     * Caches the space sub-header title view.
     */
    public static class SubHeaderHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public SubHeaderHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_summary_space_header);
        }
    }

    /**
     * Caches the title and count views. The count view also carries the expand arrow as its right
     * drawable.
     */
    public static class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvCarCount;

        public CategoryItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_summary_category_item_title);
            tvCarCount = (TextView) itemView.findViewById(R.id.tv_configuration_summary_category_item_count);
        }
    }

    /**
     * Caches the category title view.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_summary_category_title);
        }
    }

    /**
     * Caches the four size texts, the side and front outline images, and the count text whose
     * parent view takes the expand click.
     */
    public static class SpaceItemHolder extends RecyclerView.ViewHolder {
        private TextView tvWheelBase;
        private ImageView ivCarSideWse;
        private ImageView ivCarFont;
        private TextView tvLength;
        private TextView tvHeight;
        private TextView tvWidth;
        private TextView tvConfigurationItemCount;

        public SpaceItemHolder(View itemView) {
            super(itemView);
            tvWheelBase = (TextView) itemView.findViewById(R.id.tv_wheelBase);
            ivCarSideWse = (ImageView) itemView.findViewById(R.id.iv_car_sidewise);
            ivCarFont = (ImageView) itemView.findViewById(R.id.iv_car_font);
            tvLength = (TextView) itemView.findViewById(R.id.tv_length);
            tvHeight = (TextView) itemView.findViewById(R.id.tv_height);
            tvWidth = (TextView) itemView.findViewById(R.id.tv_width);
            tvConfigurationItemCount = (TextView) itemView.findViewById(R.id.tv_configuration_item_count);
        }
    }

    /**
     * Caches the name and price views of a car row.
     */
    public static class CarViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPrice;

        public CarViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_configuration_summary_car_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_configuration_summary_car_price);
        }
    }

    /**
     * Caches the title view of the compare row.
     */
    public static class CarCompareViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public CarCompareViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_summary_car_compare_title);
        }
    }

    public static class ChartViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once the chart has been drawn with animation, so later binds on this holder skip the
         * animation. It is never reset.
         */
        private boolean hasAnimated = false;
        private TextView tvTitle;
        private RadarChartView radarChartView;

        private TextView tvCompareTitle;

        private View layoutCompareContainer;
        private TextView tvCompareFirst;
        private TextView tvCompareSecond;
        private TextView tvCompareLast;

        public ChartViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_configuration_summary_chart_title);
            radarChartView = (RadarChartView) itemView.findViewById(R.id.v_configuration_summary_chart);
            tvCompareTitle = (TextView) itemView.findViewById(R.id.tv_configuration_summary_compare_title);

            layoutCompareContainer = itemView.findViewById(R.id.layout_configuration_summary_compare_container);
            tvCompareFirst = (TextView) itemView.findViewById(R.id.tv_configuration_summary_compare_first);
            tvCompareSecond = (TextView) itemView.findViewById(R.id.tv_configuration_summary_compare_second);
            tvCompareLast = (TextView) itemView.findViewById(R.id.tv_configuration_summary_compare_last);
        }
    }

}
