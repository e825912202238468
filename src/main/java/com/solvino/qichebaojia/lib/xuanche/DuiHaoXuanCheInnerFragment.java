/*
 * Shows one group: a header with icon, background colour, text colour and description, above a
 * ListView of the group's sections. newInstance stores these values in the arguments. onCreateView
 * builds the list, header and adapter. onActivityCreated reads the values back, from saved state
 * if any or else from the arguments, and applies them. onSaveInstanceState writes the same keys,
 * so a recreated fragment renders the same group.
 */
package com.solvino.qichebaojia.lib.xuanche;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXunCheGroupEntity;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXunCheSectionEntity;
import com.solvino.qichebaojia.lib.xuanche.adapter.DuiHaoXuanCheSectionAdapter;

import java.util.List;

/**
 * 对号选车
 *
 */
public class DuiHaoXuanCheInnerFragment extends CallalinFragment {

    private LinearLayout llDuiHaoXuanCheDescrip;
    private View headerView;
    private TextView tvGroupDescription;
    private ImageView ivDescription;
    private ListView listView;
    private DuiHaoXuanCheSectionAdapter adapter;

    private int headerTextColor;
    private int headerBgColor;
    private Integer headerIconId;
    /**
     * Serializable so it can travel in both the arguments and the saved-state bundle under the key
     * "entity".
     */
    private DuiHaoXunCheGroupEntity groupEntity;

    public static DuiHaoXuanCheInnerFragment newInstance(int headerIconId,
                                                         int headerBgColor,
                                                         int headerTextColor,
                                                         DuiHaoXunCheGroupEntity groupEntity) {
        DuiHaoXuanCheInnerFragment fragment = new DuiHaoXuanCheInnerFragment();
        Bundle bundle = new Bundle();
        // These keys must match readValuesFromBundle and putValuesToBundle; a mismatched key reads
        // back as 0 or null.
        bundle.putInt("headerBgColor",headerBgColor);
        bundle.putInt("headerTextColor",headerTextColor);
        bundle.putInt("headerIconId",headerIconId);
        bundle.putSerializable("entity", groupEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bj__duihao_inner_layout,container,false);
        listView = (ListView)view.findViewById(R.id.lvSection);
        // The header must exist before addHeaderView and is added before setAdapter, since older
        // Android versions reject addHeaderView after an adapter is set. The header takes list
        // position 0.
        initHeader();
        listView.addHeaderView(headerView);
        adapter = new DuiHaoXuanCheSectionAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the values come from the saved bundle; on first creation they come from
        // the newInstance arguments.
        if (savedInstanceState != null) {
            readValuesFromBundle(savedInstanceState);
        }else{
            readValuesFromBundle(getArgument());
        }

        // These views belong to the header inflated in onCreateView, which runs before
        // onActivityCreated, so they are set here.
        tvGroupDescription.setTextColor(headerTextColor);
        llDuiHaoXuanCheDescrip.setBackgroundColor(headerBgColor);
        tvGroupDescription.setText(groupEntity.getDescription());
        ivDescription.setImageResource(headerIconId);
        showList(groupEntity.getLabels());
    }

    /**
     * Mirrors readValuesFromBundle key for key, so saved state restores exactly what the arguments
     * supplied.
     */
    private void putValuesToBundle(Bundle outState) {

        outState.putInt("headerIconId", headerIconId);
        outState.putInt("headerBgColor", headerBgColor);
        outState.putInt("headerTextColor", headerTextColor);
        outState.putSerializable("entity",groupEntity);
    }

    private void readValuesFromBundle(Bundle bundle) {
        headerBgColor = bundle.getInt("headerBgColor");
        headerTextColor = bundle.getInt("headerTextColor");
        headerIconId = bundle.getInt("headerIconId");
        groupEntity = (DuiHaoXunCheGroupEntity)bundle.getSerializable("entity");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        putValuesToBundle(outState);
    }



    @Override
    public String getStatName() {
        return "对号选车-内部fragment";
    }

    /**
     * The unchecked cast expects every element to be a DuiHaoXunCheSectionEntity.
     * notifyDataSetChanged then redraws the list with the new data.
     */
    public void showList(List<?> sections) {
        adapter.setData((List<DuiHaoXunCheSectionEntity>)sections);
        adapter.notifyDataSetChanged();
    }



    public Bundle getArgument() {
        return getArguments();
    }

    /**
     * Inflated against listView with attachToRoot false, so ListView layout params apply without
     * attaching it. listView must already be assigned.
     */
    public void initHeader() {
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.bj__xunche_dui_hao_xuan_che_header, listView, false);
        llDuiHaoXuanCheDescrip = (LinearLayout)headerView.findViewById(R.id.llDuiHaoXuanCheDescrip);
        tvGroupDescription = (TextView)headerView.findViewById(R.id.tvGroupDescription);
        ivDescription = (ImageView)headerView.findViewById(R.id.ivDescription);
    }
}
