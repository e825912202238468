package com.solvino.qichebaojia.lib.models;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CanPeiGroup;
import com.solvino.qichebaojia.lib.chexingku.chexing.adapter.CanPeiAdapter;
import com.solvino.qichebaojia.lib.chexingku.chexing.controller.CanPeiController;

import java.util.List;

/**
 * 车型参数配置：一个车型按分组列出的参数，分组标题悬停
 */
public class ModelSpecsFragment extends TabFragment implements CanPeiController.Callback {
    private PinnedHeaderListView lvCanPei;
    private TextView tvMsg;
    private CanPeiController controller;

    public static ModelSpecsFragment newInstance(int modelId) {
        ModelSpecsFragment fragment = new ModelSpecsFragment();
        fragment.setTitle("参配");
        Bundle args = new Bundle();
        args.putInt("cartypeId", modelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mcbd__model_specs_fragment, container, false);
        lvCanPei = (PinnedHeaderListView) contentView.findViewById(R.id.lvCanPei);
        tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        controller = new CanPeiController(this, getArguments().getInt("cartypeId"), this);
        load();
        return contentView;
    }

    private void load() {
        tvMsg.setClickable(false);
        showMsg("正在加载…");
        controller.loadData();
    }

    private void showMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        lvCanPei.setVisibility(View.GONE);
    }

    @Override
    public void onSuccessLoaded(List<CanPeiGroup> result) {
        if (getActivity() == null) {
            return;
        }
        tvMsg.setVisibility(View.GONE);
        lvCanPei.setVisibility(View.VISIBLE);
        lvCanPei.setAdapter(new CanPeiAdapter(getActivity(), result));
    }

    @Override
    public void onNoDataLoaded() {
        showMsg("暂无参数配置");
    }

    @Override
    public void onNetError() {
        showMsg("网络不给力，点击重试");
        tvMsg.setClickable(true);
    }

    @Override
    public void onFailLoaded(int errorCode, String errorMsg) {
        onNetError();
    }

    @Override
    public String getStatName() {
        return "车型参配";
    }
}
