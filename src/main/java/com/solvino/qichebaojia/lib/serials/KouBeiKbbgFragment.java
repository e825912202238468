package com.solvino.qichebaojia.lib.serials;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.api.data.CarSerialReputationReportEntity;
import com.solvino.qichebaojia.lib.serials.adapter.KouBeiBaoGaoAdapter2;

/**
 * 口碑报告：网友印象、优缺点和各项评价文字
 */
public class KouBeiKbbgFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        CarSerialReputationReportEntity report = (CarSerialReputationReportEntity) args.getSerializable("report");
        if (report != null) {
            JSONObject data = (JSONObject) JSON.toJSON(report);
            listView.setAdapter(new KouBeiBaoGaoAdapter2(inflater.getContext(), SerialRatingsFragment.formatReputationContentData(
                    args.getBoolean("isElectric"), data, SerialRatingsFragment.listCommentItemKbbg())));
        }
        return listView;
    }
}
