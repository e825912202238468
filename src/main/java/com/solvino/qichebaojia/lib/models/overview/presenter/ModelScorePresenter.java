/*
 * Shows a model's owner rating, competitor count and second-hand listing count from a
 * ModelBasicInfo, each with an empty state, and wires their click actions. A zero score or zero
 * competitor count counts as missing: the number and its unit hide and a placeholder shows. The
 * whole view hides when both rating and competitor count are missing, even if second-hand data
 * exists. The second-hand block is updated only when its JSON string parses with an int count and
 * a string query; otherwise its views keep whatever state they already had.
 */
package com.solvino.qichebaojia.lib.models.overview.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.base.event.EventUtils;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.models.event.ModelRatingDetailEvent;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.models.overview.view.ModelScoreView;
import com.solvino.qichebaojia.lib.serials.competitors.SerialCompetitorsActivity;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelScorePresenter extends BasePresenter<ModelScoreView, ModelBasicInfo> {

    public ModelScorePresenter(ModelScoreView view) {
        super(view);
    }

    @Override
    public void bind(final ModelBasicInfo info) {

        // Both flags are final so the click listeners below can read them after bind returns.
        final boolean isRatingEmpty = info.getScore() == 0;
        final boolean isCompeteSerialCountEmpty = info.getCompeteSerialCount() == 0;

        // 车主评分
        view.getRating().setText(String.valueOf(info.getScore()));
        view.getRating().setVisibility(isRatingEmpty ? View.GONE : View.VISIBLE);
        view.getNoRating().setVisibility(isRatingEmpty ? View.VISIBLE : View.GONE);
        view.getRatingUnit().setVisibility(isRatingEmpty ? View.GONE : View.VISIBLE);

        // 竞争车数量
        view.getCompeteSerialCount().setText(String.valueOf(info.getCompeteSerialCount()));
        view.getCompeteSerialCount().setVisibility(isCompeteSerialCountEmpty ? View.GONE : View.VISIBLE);
        view.getNoCompeteSerial().setVisibility(isCompeteSerialCountEmpty ? View.VISIBLE : View.GONE);
        view.getCompeteSerialCountUnit().setVisibility(isCompeteSerialCountEmpty ? View.GONE : View.VISIBLE);

        // 点击评分事件
        view.getRatingContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StatisticsUtil.onEvent(view.getContext(), "车型页车主评分点击");

                // The rating click is always logged, but the detail event, carrying the model id,
                // is sent only when a rating exists.
                if (!isRatingEmpty) {
                    EventUtils.send(getActivity(), new ModelRatingDetailEvent(info.getModelId()));
                }
            }
        });

        // 点击竞争车事件
        view.getCompeteSerialsCountContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a zero count a competitor click does nothing at all, not even logging.
                if (!isCompeteSerialCountEmpty) {
                    SerialCompetitorsActivity.launch(view.getContext(), info.getSerialId());
                    StatisticsUtil.onEvent(view.getContext(), "车型页竞争车数量点击");
                }
            }
        });

        // 评分和竞争车数量都为空时隐藏整个视图
        view.setVisibility((isRatingEmpty && isCompeteSerialCountEmpty) ? View.GONE : View.VISIBLE);

        // 二手车
        final String secondhandStr = info.getSecondhandStr();
        // An empty string skips the whole second-hand block, leaving its views untouched.
        if (!StringUtils.isEmpty(secondhandStr)) {
            try {
                final JSONObject obj = new JSONObject(secondhandStr);
                // getInt throws JSONException when count is missing or not convertible to int,
                // which jumps to the empty catch before any view changes.
                final int secondhandCount = obj.getInt("count");

                // 缺少 query 字段时按解析失败处理
                obj.getString("query");
                // A count of 12 shows 12 with its unit; a count of 0 hides both and shows the
                // no-second-hand placeholder.
                final boolean isSecondhandEmpty = secondhandCount == 0;
                view.getSecondhandCount().setVisibility(isSecondhandEmpty ? View.GONE : View.VISIBLE);
                view.getSecondHandUnit().setVisibility(isSecondhandEmpty ? View.GONE : View.VISIBLE);
                view.getNoSeconHand().setVisibility(isSecondhandEmpty ? View.VISIBLE : View.GONE);
                view.getSecondhandCount().setText(secondhandCount + "");

                view.getSecondhandContainer().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only positive counts open the list, which is opened by serial id and
                        // serial name with the other arguments fixed at 0, -1 and -1.
                        if (secondhandCount > 0) {
                            StatisticsUtil.onEvent(getActivity(), "车系综述点击二手车入口");
                            ErshoucheUtils.openErshoucheCarList(0,
                                    info.getSerialId(), info.getSerialName(), -1, -1);
                        }
                    }
                });
            } catch (JSONException e) {
            }
        }
    }
}
