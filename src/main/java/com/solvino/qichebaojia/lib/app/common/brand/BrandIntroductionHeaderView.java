package com.solvino.qichebaojia.lib.app.common.brand;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

/**
 * List header of a brand page: the brand's logo and name and a link to its brand story. Unless the
 * page sets its own click listener, a tap opens the story article.
 */
public class BrandIntroductionHeaderView extends LinearLayout {

    private final ImageView ivLogo;
    private final TextView tvName;
    private UserBehaviorStatProviderA statProvider;
    private BrandEntity brandEntity;

    public BrandIntroductionHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtils.dip2px(15);
        setPadding(padding, padding / 2, padding, padding / 2);
        ivLogo = new ImageView(context);
        addView(ivLogo, new LayoutParams(DisplayUtils.dip2px(40), DisplayUtils.dip2px(40)));
        tvName = new TextView(context);
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = padding / 2;
        addView(tvName, nameParams);
        TextView tvStory = new TextView(context);
        tvStory.setText("品牌故事 >");
        addView(tvStory);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandEntity != null && brandEntity.getArticleId() > 0) {
                    if (statProvider != null) {
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "点击品牌介绍");
                    }
                    NewsDetailsActivity.open(brandEntity.getArticleId(), "品牌故事");
                }
            }
        });
    }

    public void setStatProvider(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    /**
     * 猜你喜欢: names the recommended serials in the header.
     */
    public void updateData(List<SerialEntity> serials) {
        StringBuilder names = new StringBuilder("猜你喜欢：");
        for (int i = 0; i < serials.size(); i++) {
            names.append(i == 0 ? "" : "、").append(serials.get(i).getName());
        }
        tvName.setText(names);
    }

    public void updateData(BrandEntity brandEntity) {
        this.brandEntity = brandEntity;
        if (brandEntity != null) {
            tvName.setText(brandEntity.getName());
            ImageUtils.displayImage(ivLogo, brandEntity.getLogoUrl());
        }
    }
}
