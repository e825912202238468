package cn.callalin.android.butchermall.promotions.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.butchermall.api.bean.HomeRecommendResult;
import cn.callalin.android.butchermall.api.bean.SpecialGroupPromotion;
import cn.callalin.android.butchermall.promotions.view.SpecialGroupPromotionPanelMoreTopView;
import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.tufumall.lib.R;

/**
 * Fills the group-buy panel: the section title, "more" opening the result's page, and one row per
 * promotion whose click opens the promotion's action.
 */
public class SpecialGroupPromotionPanelPresenter {
    private final SpecialGroupPromotionPanelMoreTopView view;

    public SpecialGroupPromotionPanelPresenter(SpecialGroupPromotionPanelMoreTopView view) {
        this.view = view;
    }

    public void bind(final HomeRecommendResult result) {
        if (StringUtils.isNotEmpty(result.getTitle())) {
            view.getSectionTitleView().setText(result.getTitle());
        }
        view.getMoreView().setOnClickListener(StringUtils.isEmpty(result.getMoreUrl()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlOpener.open(result.getMoreUrl());
            }
        });
        view.getItemContainer().removeAllViews();
        for (final SpecialGroupPromotion promotion : result.getItemList()) {
            View row = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.tufu__special_group_promotion_item, view.getItemContainer(), false);
            ((TextView) row.findViewById(R.id.title_view)).setText(promotion.getTitle());
            ((TextView) row.findViewById(R.id.sub_title_view)).setText(promotion.getSubTitle());
            ((TextView) row.findViewById(R.id.join_count_info_view)).setText(promotion.getPromotionUserCountText());
            ((TextView) row.findViewById(R.id.action_view)).setText(promotion.getActionLabel());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(promotion.getAction())) {
                        UrlOpener.open(promotion.getAction());
                    }
                }
            });
            view.getItemContainer().addView(row);
        }
    }

}
