/*
 * Shows up to three competing serials in a container, reusing the container's existing child
 * views. bind skips work when the new list equals the one already shown; otherwise it binds each
 * item into a visible child, creating children as needed and hiding leftovers. Each bound child
 * shows a logo, a name and a price range in 万 and, on click, opens SerialMainActivity for that
 * serial and logs a statistics event prefixed with statName.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.serials.overview.model.CompetitiveSerial;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialCompetitorView;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialCompetitorsView;
import com.solvino.qichebaojia.lib.utils.PriceUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.List;

/**
 * 竞争车系
 */
public class SerialCompetitorsPresenter extends BasePresenter<SerialCompetitorsView, List<CompetitiveSerial>> {
    /**
     * Last list passed to bind, compared with equals so the same data is not bound again.
     */
    private List<CompetitiveSerial> currentCompetitors;

    private static final int MAX_DISPLAY_ITEMS = 3;

    public SerialCompetitorsPresenter(SerialCompetitorsView competitorsView) {
        super(competitorsView);
        this.statName = "车系页";
    }

    /**
     * Prefix for the click statistics event; both constructors fall back to 车系页, the two-argument
     * one when given null.
     */
    String statName;

    public SerialCompetitorsPresenter(SerialCompetitorsView competitorsView, String statName) {
        super(competitorsView);
        this.statName = statName == null ? "车系页" : statName;
    }

    @Override
    public void bind(List<CompetitiveSerial> competitorSerials) {
        // A null list updates no views but is still stored, so the next non-null list is bound in
        // full.
        if (this.currentCompetitors == null || !this.currentCompetitors.equals(competitorSerials)) {
            if (competitorSerials != null) {
                int childCount = view.getCompetitorsContainer().getChildCount();
                int i = 0;
                // For example, with 3 existing children and a 2-item list, children 0 and 1 are
                // shown and rebound and child 2 is hidden by the loop below; with 1 child and 5
                // items, child 0 is reused and two new ones are added, so at most 3 are shown.
                for (; i < Math.min(MAX_DISPLAY_ITEMS, competitorSerials.size()); i++) {
                    SerialCompetitorView competitorView;
                    if (i < childCount) {
                        competitorView = (SerialCompetitorView) view.getCompetitorsContainer().getChildAt(i);
                        competitorView.setVisibility(View.VISIBLE);
                    } else {
                        // New children are added at the end of the container, so on the next bind
                        // index i still matches list item i.
                        competitorView = new SerialCompetitorView(view.getContext());
                        view.getCompetitorsContainer().addView(competitorView);
                    }
                    bind(competitorSerials.get(i), competitorView);
                }
                for (; i < childCount; i++) {
                    ((SerialCompetitorView) view.getCompetitorsContainer().getChildAt(i)).setVisibility(View.GONE);
                }
            }
            this.currentCompetitors = competitorSerials;
        }
    }

    private void bind(final CompetitiveSerial serial, SerialCompetitorView competitorView) {
        ImageUtils.getImageLoader().displayImage(serial.getLogoUrl(), competitorView.getLogo(), PublicConstant.displayImageOptions);
        competitorView.getName().setText(serial.getSerialName());
        // Prices are divided by 10000.0 before formatting, so 125000 becomes 12.5 to match the 万
        // unit.
        String formattedPriceRangeNumber = PriceUtils.formatRange(serial.getMinPrice() / 10000.0, serial.getMaxPrice() / 10000.0);
        competitorView.getPriceRange().setText(formattedPriceRangeNumber);
        // An empty formatted range swaps the unit text for "暂无报价" and hides the number. A
        // non-empty range shows the number again with the 万 unit, for reused views.
        if (StringUtils.isEmpty(formattedPriceRangeNumber)) {
            competitorView.getPriceRangeUnit().setText("暂无报价");
            competitorView.getPriceRange().setVisibility(View.GONE);
        } else {
            competitorView.getPriceRangeUnit().setText("万");
            competitorView.getPriceRange().setVisibility(View.VISIBLE);
        }
        // Replaced on each bind, so a reused child opens the serial it currently shows.
        competitorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SerialMainActivity.launch(SerialCompetitorsPresenter.this.view.getContext(), serial.getSerialId());
                StatisticsUtil.onEvent(SerialCompetitorsPresenter.this.view.getContext(), statName + "竞争车系三个车系位合并点击");
            }
        });
    }
}
