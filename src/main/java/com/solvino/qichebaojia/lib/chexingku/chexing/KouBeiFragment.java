package com.solvino.qichebaojia.lib.chexingku.chexing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarReputationOwnerCommentListApi;
import com.solvino.qichebaojia.lib.api.CarReputationReputationScoreApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntity;
import com.solvino.qichebaojia.lib.api.data.CarReputationScoreEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.chexingku.chexing.adapter.KouBeiCommentAdapter;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

/**
 * 车型口碑：车型的口碑评分和车主点评列表，点一条进入点评详情
 */
public class KouBeiFragment extends BaseLoadDataTabFragment {
    private View contentView;
    private TextView tvScore;
    private ListView lvComment;
    private KouBeiCommentAdapter adapter;
    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNetError;
    private LinearLayout llMsgNoData;

    public static KouBeiFragment newIntance(int serialId, int modelId) {
        KouBeiFragment fragment = new KouBeiFragment();
        fragment.setTitle("口碑");
        Bundle data = new Bundle();
        data.putInt("serialId", serialId);
        data.putInt("cartypeId", modelId);
        fragment.setArguments(data);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.bj__cxk_cxing_kou_bei, container, false);
        initCommonUi(contentView);
        tvScore = (TextView) contentView.findViewById(R.id.tvScore);
        lvComment = (ListView) contentView.findViewById(R.id.lvComment);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        adapter = new KouBeiCommentAdapter(getActivity());
        lvComment.setAdapter(adapter);
        lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), KouBeiCommentDetailActivity.class);
                intent.putExtra("comment", adapter.getItem(position));
                startActivity(intent);
            }
        });
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int carTypeId = getArguments() == null ? 0 : getArguments().getInt("cartypeId");
        clearApiRequest();
        CarReputationReputationScoreApi scoreApi = new CarReputationReputationScoreApi();
        scoreApi.setCarId(carTypeId);
        addApiRequest(scoreApi);
        CarReputationOwnerCommentListApi listApi = new CarReputationOwnerCommentListApi();
        listApi.setCarId(carTypeId);
        addApiRequest(listApi);
        loadDataBackground();
    }

    @Override
    public void loadDataUi(List<Object> apiResultObjectList) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CarReputationScoreEntity score = (CarReputationScoreEntity) apiResultObjectList.get(0);
        if (score != null && score.getScore() > 0) {
            tvScore.setText("口碑评分：" + Utils.formateScore(String.valueOf((float) score.getScore() / 10)));
        } else {
            tvScore.setText("暂无评分");
        }
        PageModel<CarReputationCommentEntity> comments = (PageModel<CarReputationCommentEntity>) apiResultObjectList.get(1);
        adapter.setData(comments == null ? null : comments.getData());
        if (adapter.getCount() == 0) {
            Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
        }
    }

    @Override
    public void loadDataUi(Paging apiResultPaging, Object apiResultObject) {
    }

    @Override
    public void loadDataMoreUi(Paging apiResultPaging, Object apiResultObject) {
    }

    @Override
    public void showLoadingContent() {
        lvComment.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {
        lvComment.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "车型口碑";
    }
}
