/*
 * Binds a home-page card holding up to three worth-buy entries into a fixed layout of one large
 * left slot and two stacked right slots. onCreateViewHolder inflates the layout once, and Holder
 * caches every child view, so onBindViewHolder only pushes data into those references. Entries are
 * taken by position: index 0 fills the left slot, index 1 the top-right slot and index 2 the
 * bottom-right slot, and any slot without an entry is hidden. Each filled slot gets a click
 * listener that first records a statistics event through the provider passed to the constructor
 * and then opens that entry's action URL.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import cn.callalin.android.core.activity.UrlOpener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.HomePageWorthBuyEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomePageWorthBuyBinder extends ItemViewBinder<HomePageWorthBuyItem, HomePageWorthBuyBinder.Holder> {

    /**
     * Passed to every click event so the statistics call can attribute it to the hosting page; one
     * instance is shared by all holders this binder creates.
     */
    private UserBehaviorStatProviderA statProvider;

    public HomePageWorthBuyBinder(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    @Override
    @NonNull
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing attachToRoot as false lets RecyclerView attach the view itself while the
        // parent's layout params still apply.
        return new Holder(inflater.inflate(R.layout.mcbd__home_page_worth_buy_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageWorthBuyItem item) {
        List<HomePageWorthBuyEntity> worthBuyList = item.getWorthBuyList();

        // CollectionUtils.size is used instead of List.size so a null list counts as zero and the
        // whole card is hidden instead of throwing.
        if (CollectionUtils.size(worthBuyList) > 0) {
            // 左侧
            holder.rootView.setVisibility(View.VISIBLE);
            HomePageWorthBuyEntity leftWorthBuyEntity = worthBuyList.get(0);
            holder.tvLeftTitle.setText(leftWorthBuyEntity.getTitle());
            holder.tvLeftDescription.setText(leftWorthBuyEntity.getDescription());
            // A non-empty tag replaces the icon: the tag text shows and the icon is hidden,
            // otherwise the icon image loads. Both visibilities are set on every bind because a
            // recycled holder may still carry the other state.
            if (StringUtils.isNotEmpty(leftWorthBuyEntity.getTag())) {
                holder.tvLeftTag.setVisibility(View.VISIBLE);
                holder.ivLeftIcon.setVisibility(View.GONE);
                holder.tvLeftTag.setText(leftWorthBuyEntity.getTag());
            } else {
                holder.tvLeftTag.setVisibility(View.GONE);
                holder.ivLeftIcon.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(holder.ivLeftIcon, leftWorthBuyEntity.getIconUrl());
            }
            ImageUtils.displayImage(holder.ivLeftCar, leftWorthBuyEntity.getImageUrl());
            // A fresh listener is set on each bind so a recycled holder opens the URL of the entry
            // bound now, not the one it showed before.
            holder.layoutLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击左侧入口", "值得买");
                    UrlOpener.open(leftWorthBuyEntity.getActionUrl());
                }
            });
            holder.layoutLeft.setVisibility(View.VISIBLE);
        } else {
            // Only the root is hidden here; the checks below still run, and with an empty list
            // they hide both right slots as well.
            holder.rootView.setVisibility(View.GONE);
        }

        // Example: with two entries the size is 2, so this branch fills the top-right slot while
        // the check for more than 2 below hides the bottom-right slot.
        if (CollectionUtils.size(worthBuyList) > 1) {
            // 右上
            HomePageWorthBuyEntity rightTopWorthBuyEntity = worthBuyList.get(1);
            holder.tvRightTopTitle.setText(rightTopWorthBuyEntity.getTitle());
            holder.tvRightTopDescription.setText(rightTopWorthBuyEntity.getDescription());
            ImageUtils.displayImage(holder.ivRightTopCar, rightTopWorthBuyEntity.getImageUrl());
            holder.layoutRightTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击右上入口", "值得买");
                    UrlOpener.open(rightTopWorthBuyEntity.getActionUrl());
                }
            });
            holder.layoutRightTop.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed on recycle, since a holder that earlier showed more entries would
            // otherwise keep stale content and an old click target.
            holder.layoutRightTop.setVisibility(View.GONE);
        }

        if (CollectionUtils.size(worthBuyList) > 2) {
            // 右下
            HomePageWorthBuyEntity rightBottomWorthBuyEntity = worthBuyList.get(2);
            holder.tvRightBottomTitle.setText(rightBottomWorthBuyEntity.getTitle());
            holder.tvRightBottomDescription.setText(rightBottomWorthBuyEntity.getDescription());
            ImageUtils.displayImage(holder.ivRightBottomCar, rightBottomWorthBuyEntity.getImageUrl());
            holder.layoutRightBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击右下入口", "值得买");
                    UrlOpener.open(rightBottomWorthBuyEntity.getActionUrl());
                }
            });
            holder.layoutRightBottom.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRightBottom.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up each child once at creation so binding avoids repeated findViewById calls; the
     * fields are package-visible so the binder reads them directly.
     */
    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView tvLeftTitle;
        TextView tvLeftDescription;
        TextView tvLeftTag;
        ImageView ivLeftIcon;
        ImageView ivLeftCar;
        TextView tvRightTopTitle;
        TextView tvRightTopDescription;
        ImageView ivRightTopCar;
        TextView tvRightBottomTitle;
        TextView tvRightBottomDescription;
        ImageView ivRightBottomCar;
        View layoutLeft;
        View layoutRightTop;
        View layoutRightBottom;

        Holder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvLeftTitle = itemView.findViewById(R.id.tv_left_title);
            tvLeftDescription = itemView.findViewById(R.id.tv_left_description);
            tvLeftTag = itemView.findViewById(R.id.tv_left_tag);
            ivLeftIcon = itemView.findViewById(R.id.iv_left_icon);
            ivLeftCar = itemView.findViewById(R.id.iv_left_car);
            tvRightTopTitle = itemView.findViewById(R.id.tv_right_top_title);
            tvRightTopDescription = itemView.findViewById(R.id.tv_right_top_description);
            ivRightTopCar = itemView.findViewById(R.id.iv_right_top_car);
            tvRightBottomTitle = itemView.findViewById(R.id.tv_right_bottom_title);
            tvRightBottomDescription = itemView.findViewById(R.id.tv_right_bottom_description);
            ivRightBottomCar = itemView.findViewById(R.id.iv_right_bottom_car);
            layoutLeft = itemView.findViewById(R.id.fl_left);
            layoutRightTop = itemView.findViewById(R.id.rl_right_top);
            layoutRightBottom = itemView.findViewById(R.id.rl_right_bottom);
        }
    }
}
