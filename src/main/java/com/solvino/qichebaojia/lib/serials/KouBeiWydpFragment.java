package com.solvino.qichebaojia.lib.serials;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarCategoryPriceResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarGroupEntity;
import com.solvino.qichebaojia.lib.api.data.CarSerialReputationScoreEntity;
import com.solvino.qichebaojia.lib.chexingku.model.ReputationScoreItem;
import com.solvino.qichebaojia.lib.serials.adapter.KouBeiCarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网友点评：综合评分、各项评分，以及可按年款筛选的在售车型
 */
public class KouBeiWydpFragment extends Fragment {
    private CarCategoryPriceResultEntity carList;
    private PinnedHeaderListView lvCars;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__kou_bei_wydp_fragment, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        CarSerialReputationScoreEntity score = (CarSerialReputationScoreEntity) args.getSerializable("commentScore");
        carList = (CarCategoryPriceResultEntity) args.getSerializable("carList");
        lvCars = (PinnedHeaderListView) view.findViewById(R.id.lvCars);
        List<String> rows = new ArrayList<>();
        if (score != null) {
            ((TextView) view.findViewById(R.id.tvCompositScore)).setText("综合评分：" + score.getCompositScore());
            for (ReputationScoreItem item : SerialRatingsFragment.formatReputationScoreData((JSONObject) JSON.toJSON(score))) {
                rows.add(item.getTitle() + "  " + item.getScore());
            }
        }
        ((ListView) view.findViewById(R.id.lvScores)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        selectYear(null);
        return view;
    }

    /** 只列出该年款的车型；year 为空时列出全部在售车型 */
    public void selectYear(String year) {
        List<CarGroupEntity> groups = new ArrayList<>();
        if (carList != null && carList.getSaleCategory() != null) {
            for (CarGroupEntity group : carList.getSaleCategory()) {
                if (year == null || year.equals(group.getYear())) {
                    groups.add(group);
                }
            }
        }
        lvCars.setAdapter(new KouBeiCarAdapter(getActivity(), groups));
    }
}
