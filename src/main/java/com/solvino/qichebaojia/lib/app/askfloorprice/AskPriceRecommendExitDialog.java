/*
 * Shows a dialog that pages through recommended items from RecommendDataInfo in a ViewPager, with
 * a circle indicator only when there is more than one page. The constructor fills in the title and
 * button texts and builds one card per page, and tapping a card opens that card's own action URL.
 * onClick handles three controls: the main button opens the dialog-level action URL, while the
 * close icon and the secondary button write false under the ask_price_recommend_exit_dialog
 * preference key before dismissing. Showing the dialog and each click are logged through
 * UserBehaviorStatisticsUtils, with this dialog as the stat provider.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.RecommendDataInfo;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.widget.McbdLabelView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Map;

import cn.callalin.android.core.activity.UrlOpener;

public class AskPriceRecommendExitDialog extends Dialog implements View.OnClickListener, UserBehaviorStatProviderA {
    public ImageView ivClose;
    public TextView tvTitle;
    public ViewPager pager;
    public CirclePageIndicator indicator;
    public TextView tvGo;
    public TextView tvSkip;

    public RecommendDataInfo data;

    public AskPriceRecommendExitDialog(@NonNull Context context, @NonNull RecommendDataInfo data) {
        super(context);
        // Must come before setContentView. Unlike the cancel-reason dialog, this one stays
        // cancelable, so the back key dismisses it without writing the preference.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.data = data;

        setContentView(R.layout.mcbd__ask_price_down_payment_exit_dialog);
        ivClose = (ImageView) findViewById(R.id.iv_ask_price_exit_close);
        tvTitle = (TextView) findViewById(R.id.tv_ask_price_exit_title);
        pager = (ViewPager) findViewById(R.id.pager_ask_price_exit);
        indicator = (CirclePageIndicator) findViewById(R.id.v_ask_price_indicator);
        tvGo = (TextView) findViewById(R.id.tv_ask_price_exit_go);
        tvSkip = (TextView) findViewById(R.id.tv_ask_price_exit_skip);

        tvSkip.setPaintFlags(tvSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ivClose.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        tvTitle.setText(data.getTitle());
        tvGo.setText(data.getConfirmText());
        tvSkip.setText(data.getCancelText());
        // With an empty cancel text the secondary button is hidden, so the only ways out are the
        // close icon, the main button and the back key.
        tvSkip.setVisibility(StringUtils.isEmpty(data.getCancelText()) ? View.GONE : View.VISIBLE);

        // The list is held in a final local so the anonymous adapter can capture it, and the
        // indicator check below reads the same list.
        final List<RecommendDataInfo.Item> itemList = data.getItemList();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CollectionUtils.size(itemList);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page key is the inflated view itself, as returned from instantiateItem.
                return view == object;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
                // The view is inflated without attaching so it gets the container's layout params.
                // It is then added by hand before returning, as PagerAdapter requires
                // instantiateItem to add its page to the container.
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.mcbd__ask_price_recommend_exit_dialog_item, container, false);

                ImageView ivImage = (ImageView) view.findViewById(R.id.iv_ask_price_recommend_exit_dialog_item_image);
                McbdLabelView vLabel = (McbdLabelView) view.findViewById(R.id.v_ask_price_recommend_exit_dialog_item_label);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_ask_price_recommend_exit_dialog_item_title);
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_ask_price_recommend_exit_dialog_item_desc);
                TextView tvTag = (TextView) view.findViewById(R.id.tv_ask_price_recommend_exit_dialog_item_tag);

                final RecommendDataInfo.Item item;
                // A position past the end of the list still gets an inflated card, but the card
                // stays blank and has no click handler.
                if (position < itemList.size()) {
                    item = itemList.get(position);
                } else {
                    item = null;
                }

                if (item != null) {
                    ImageUtils.displayImage(ivImage, item.getImageUrl());

                    vLabel.setText(item.getImageTag());
                    // The label takes no space when the item has no image tag.
                    if (StringUtils.isEmpty(item.getImageTag())) {
                        vLabel.setVisibility(View.GONE);
                    } else {
                        vLabel.setVisibility(View.VISIBLE);
                    }

                    tvTitle.setText(item.getTitle());
                    tvDesc.setText(item.getDescription());
                    tvTag.setText(item.getTag());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserBehaviorStatisticsUtils.onEvent(AskPriceRecommendExitDialog.this, "点击车辆卡片");
                            // Each card captures its own item, so a tap opens that item's URL. The
                            // dialog stays open, unlike the main button.
                            UrlOpener.open(item.getActionUrl());
                        }
                    });
                }

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view that instantiateItem added, since the key object is that
                // view.
                container.removeView((View) object);
            }
        });
        // A single page needs no indicator. With one item it is GONE; with three it is shown and
        // bound to the pager.
        if (CollectionUtils.size(itemList) > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(pager);
        } else {
            indicator.setVisibility(View.GONE);
        }

        UserBehaviorStatisticsUtils.onEvent(AskPriceRecommendExitDialog.this, "弹出弹窗");
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            UserBehaviorStatisticsUtils.onEvent(AskPriceRecommendExitDialog.this, "点击关闭");
            // Both the close icon and the secondary button store false under this key, while the
            // main button leaves it untouched.
            PreferenceUtils.putBoolean("ask_price_recommend_exit_dialog", false);
            dismiss();
        } else if (v == tvGo) {
            // The URL is opened only when it is non-empty, but the event is logged and the dialog
            // dismissed either way.
            if (data != null && StringUtils.isNotEmpty(data.getActionUrl())) {
                UrlOpener.open(data.getActionUrl());
            }
            UserBehaviorStatisticsUtils.onEvent(AskPriceRecommendExitDialog.this, "点击主按钮查看更多");
            dismiss();
        } else if (v == tvSkip) {
            UserBehaviorStatisticsUtils.onEvent(AskPriceRecommendExitDialog.this, "点击副按钮不感兴趣");
            PreferenceUtils.putBoolean("ask_price_recommend_exit_dialog", false);
            dismiss();
        }
    }

    @Override
    public String getStatName() {
        // The page name that UserBehaviorStatisticsUtils events from this dialog are reported
        // under.
        return "询价点返回弹窗";
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }
}
