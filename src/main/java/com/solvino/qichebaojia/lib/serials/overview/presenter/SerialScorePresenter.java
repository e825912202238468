/*
 * Fills the series score strip with the owner rating, the number of competing series and the
 * used-car count. A zero rating or zero competitor count hides the number and its unit, shows a
 * placeholder, and disables navigation from that container while it still logs the click. The
 * whole view is hidden when both are zero. The used-car part is read from a JSON string with
 * "count" and "query" keys, and it is left unchanged when that string is empty or fails to parse.
 */
package com.solvino.qichebaojia.lib.serials.overview.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.serials.competitors.SerialCompetitorsActivity;
import com.solvino.qichebaojia.lib.serials.event.SerialRatingDetailEvent;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.view.SerialScoreView;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车系综述-车系主评分、车系竞争车型数量、车系二手车数量
 *
 */
public class SerialScorePresenter extends BasePresenter<SerialScoreView, SerialBasicInfo> {

    public SerialScorePresenter(SerialScoreView view) {
        super(view);
    }

    @Override
    public void bind(final SerialBasicInfo serialBasicInfo) {
        // This is an exact float comparison, so any nonzero score, even 0.1, counts as rated.
        final boolean noScore = serialBasicInfo.getScore() == 0f;
        final boolean noComparable = serialBasicInfo.getCompeteSerialCount() == 0;

        // The text is set even when the rating is hidden.
        view.getRating().setText(String.valueOf(serialBasicInfo.getScore()));
        view.getRating().setVisibility(noScore ? View.GONE : View.VISIBLE);
        view.getNoRating().setVisibility(noScore ? View.VISIBLE : View.GONE);
        view.getRatingUnit().setVisibility(noScore ? View.GONE : View.VISIBLE);
        view.getCompeteSerialCount().setText(String.valueOf(serialBasicInfo.getCompeteSerialCount()));
        view.getCompeteSerialCount().setVisibility(noComparable ? View.GONE : View.VISIBLE);
        view.getNoCompeteSerial().setVisibility(noComparable ? View.VISIBLE : View.GONE);
        view.getCompeteSerialCountUnit().setVisibility(noComparable ? View.GONE : View.VISIBLE);

        view.getRatingContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!noScore) {
                    // The rating detail is requested by sending an event keyed by the series id,
                    // not by starting an activity here.
                    EventUtils.send(getActivity(), new SerialRatingDetailEvent(serialBasicInfo.getSerialId()));
                }
                StatisticsUtil.onEvent(view.getContext(), "车系页车主评分点击");
            }
        });

        view.getCompeteSerialsCountContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!noComparable) {
                    SerialCompetitorsActivity.launch(view.getContext(), serialBasicInfo.getSerialId());
                }
                StatisticsUtil.onEvent(view.getContext(), "车系页竞争车数量点击");
            }
        });

        // The used-car count plays no part here: with no score and no competitors the strip is
        // hidden even if used cars exist.
        view.setVisibility((noScore && noComparable) ? View.GONE : View.VISIBLE);

        String secondhand = serialBasicInfo.getSecondhandStr();
        if (!StringUtils.isEmpty(secondhand)) {
            try {
                JSONObject secondhandJson = new JSONObject(secondhand);
                final int secondhandCount = secondhandJson.getInt("count");
                // The result is discarded; the call only requires the "query" key. A missing key
                // or a non-integer count throws before any view is touched, so the section keeps
                // its earlier state.
                secondhandJson.getString("query");

                final boolean noSecondhand = secondhandCount == 0;
                view.getSecondhandCount().setVisibility(noSecondhand ? View.GONE : View.VISIBLE);
                view.getSecondHandUnit().setVisibility(noSecondhand ? View.GONE : View.VISIBLE);
                view.getNoSeconHand().setVisibility(noSecondhand ? View.VISIBLE : View.GONE);
                view.getSecondhandCount().setText(secondhandCount + "");
                view.getSecondhandContainer().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a zero count a click does nothing, not even logging; otherwise it
                        // opens the used-car list for this series id and name.
                        if (secondhandCount > 0) {
                            StatisticsUtil.onEvent(getActivity(), "车系综述点击二手车入口");
                            ErshoucheUtils.openErshoucheCarList(0, serialBasicInfo.getSerialId(), serialBasicInfo.getSerialName(), -1, -1);
                        }
                    }
                });
            } catch (JSONException e) {
            }
        }
    }
}
