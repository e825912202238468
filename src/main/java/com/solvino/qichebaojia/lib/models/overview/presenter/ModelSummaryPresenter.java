/*
 * Fills a model's header: the full name, level and displacement, feature tags, a sales status tag
 * and the price block, all from one ModelBasicInfo. Each feature tag only toggles visibility from
 * its flag, and all tags share one listener that just logs a click. The price block turns the
 * minimum dealer price and minimum guide price, where zero means absent, into a main price value,
 * a hint that can take its place and an optional guide price line. Colour, font, text and
 * visibility are then set from those three values.
 */
package com.solvino.qichebaojia.lib.models.overview.presenter;

import android.graphics.Typeface;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.models.overview.view.ModelSummaryView;
import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;
import com.solvino.qichebaojia.lib.utils.PriceUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

public class ModelSummaryPresenter extends BasePresenter<ModelSummaryView, ModelBasicInfo> {

    public ModelSummaryPresenter(ModelSummaryView view) {
        super(view);
    }

    @Override
    public void bind(final ModelBasicInfo info) {

        // The model name is shown after its serial name, separated by one space.
        view.getModelName().setText(String.format("%s %s", info.getSerialName(), info.getModelName()));

        // 级别和排量
        if (StringUtils.isEmpty(info.getLevel())) {
            // With no level only the displacement is shown, which may itself be empty; with both
            // present they are joined by a bar, so a level L and displacement 1.5T give L | 1.5T.
            view.getModelLevelAndDisplacement().setText(info.getDisplacement());
        } else if (StringUtils.isEmpty(info.getDisplacement())) {
            view.getModelLevelAndDisplacement().setText(info.getLevel());
        } else {
            view.getModelLevelAndDisplacement().setText(String.format("%s | %s", info.getLevel(), info.getDisplacement()));
        }
        // 点击统计
        view.getModelLevelAndDisplacement().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(view.getContext(), "车型页级别和排量点击");
            }
        });

        // 新能源标签
        view.getNewEnergy().setVisibility(info.isNewEnergyCar() ? View.VISIBLE : View.GONE);
        // 减税标签
        view.getTaxCut().setVisibility(info.isTaxCutCar() ? View.VISIBLE : View.GONE);
        // 平行进口标签
        view.getParallelImport().setVisibility(info.isParallelImport() ? View.VISIBLE : View.GONE);
        // 销售状态标签
        if (info.isNewCar()) {
            // The new-car flag is checked first, so a new car shows 新上市 whatever its display
            // status; statuses other than the two stop states hide the tag.
            view.getStatus().setVisibility(View.VISIBLE);
            view.getStatus().setText("新上市");
        } else if (info.getDisplayStatus() == ModelDisplayStatus.STOP_PRODUCT_SALE) {
            view.getStatus().setVisibility(View.VISIBLE);
            view.getStatus().setText("停产在售");
        } else if (info.getDisplayStatus() == ModelDisplayStatus.STOP_SALE) {
            view.getStatus().setVisibility(View.VISIBLE);
            view.getStatus().setText("停售");
        } else {
            view.getStatus().setVisibility(View.GONE);
        }
        // 标签点击事件
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(view.getContext(), "车型页标签点击");
            }
        };
        view.getNewEnergy().setOnClickListener(clickListener);
        view.getStatus().setOnClickListener(clickListener);
        view.getParallelImport().setOnClickListener(clickListener);
        view.getTaxCut().setOnClickListener(clickListener);

        // 厂商指导价and经销商报价
        String _dealerPriceRange;
        String _guideDealerPriceRange;
        final String dealerPriceRange;
        final String guideDealerPriceRange;
        final String _dealerPriceEntryHint;
        final String dealerPriceEntryHint;
        // A zero minimum means no price of that kind; a non-zero one is shown in ten-thousands, so
        // 123000 becomes 12.3 before formatting.
        _dealerPriceRange = info.getMinPrice() != 0 ? PriceUtils.format(info.getMinPrice() / 10000D) : null;
        _guideDealerPriceRange = info.getMinGuidePrice() != 0 ? PriceUtils.format(info.getMinGuidePrice() / 10000D) : null;
        // Guide price only: a pre-sale model shows the 即将上市 hint in the main slot with the guide
        // price on its own line, while any other status moves the guide price into the main slot
        // and hides the guide line.
        if (_dealerPriceRange == null && _guideDealerPriceRange != null) {
            if (info.getDisplayStatus() == ModelDisplayStatus.PRE_SALE) {
                _dealerPriceEntryHint = "即将上市";
                dealerPriceEntryHint = _dealerPriceEntryHint;
                dealerPriceRange = null;
                guideDealerPriceRange = _guideDealerPriceRange;
            } else {
                // 无经销商报价时以指导价代替
                _dealerPriceEntryHint = null;
                dealerPriceEntryHint = _dealerPriceEntryHint;
                dealerPriceRange = _guideDealerPriceRange;
                guideDealerPriceRange = null;
            }
        } else if (_dealerPriceRange == null && _guideDealerPriceRange == null) {
            // Neither price: the main slot shows 暂无报价 and both ranges stay null.
            _dealerPriceEntryHint = "暂无报价";
            dealerPriceEntryHint = _dealerPriceEntryHint;
            dealerPriceRange = _dealerPriceRange;
            guideDealerPriceRange = _guideDealerPriceRange;
        } else {
            // A dealer price exists: it fills the main slot, and the guide price, which may be
            // null, keeps its own line.
            _dealerPriceEntryHint = null;
            dealerPriceEntryHint = _dealerPriceEntryHint;
            dealerPriceRange = _dealerPriceRange;
            guideDealerPriceRange = _guideDealerPriceRange;
        }
        // Only a numeric price gets the Bitter font from assets, loaded again on each bind; hint
        // texts keep the current typeface.
        if (dealerPriceRange != null)
            view.getPriceRange().setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Bitter-Regular.ttf"));
        // Stop-sale models show the price and unit in the grey colour, all others in coral.
        int color = info.getDisplayStatus() == ModelDisplayStatus.STOP_SALE ? R.color.mcbd_black40 : R.color.mcbd_coral;
        view.getPriceRange().setTextColor(view.getContext().getResources().getColor(color));
        view.getPriceRangeUnit().setTextColor(view.getContext().getResources().getColor(color));
        // The main slot falls back to the hint text when there is no numeric price.
        view.getPriceRange().setText(dealerPriceRange != null ? dealerPriceRange : dealerPriceEntryHint);
        // Only the guide line gets the 万 suffix appended here.
        view.getGuidedPriceRange().setText(guideDealerPriceRange != null ? guideDealerPriceRange + "万" : null);
        // Every branch above leaves either a numeric price or a hint, so as written this evaluates
        // to VISIBLE.
        view.getPriceRange().setVisibility(dealerPriceRange == null && dealerPriceEntryHint == null ? View.GONE : View.VISIBLE);
        // The unit shows only beside a numeric price, so hint texts appear without it.
        view.getPriceRangeUnit().setVisibility(dealerPriceRange != null ? View.VISIBLE : View.GONE);
        view.getGuidedPriceRange().setVisibility(guideDealerPriceRange == null ? View.GONE : View.VISIBLE);
    }
}
