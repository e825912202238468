/*
 * Shows one label's page: a header in the given color with the label name, a list of car series
 * fetched for that label, and, in the label flow, a footer naming the next label. newInstance
 * stores the inputs as arguments, onCreate reads them back, and onCreateView builds the list over
 * a list object it shares with the adapter. onViewCreated then calls loadData, whose callbacks
 * switch the loading, error and empty panels and append results to that shared list. A row click
 * launches the series screen for that row.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarLabelSerialByLabelApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.api.data.LabelSerialEntity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class XuancheLabelResultItemFragment extends Fragment {

    private String nextTitle;
    private int color;
    boolean isFromLabel = true;//true 标签选车，false 车型库发现

    /**
     * XuancheLabelResultItemFragment
     *
     * @param color     背景色
     * @param entity    实体类
     * @param nextTitle 下一页标题
     * @return XuancheLabelResultItemFragment
     */
    public static XuancheLabelResultItemFragment newInstance(String color, LabelEntity entity, String nextTitle, boolean isFromLabel) {
        // The values go into the arguments Bundle rather than fields, so they are restored if the
        // system recreates the fragment, and onCreate reads them from there.
        XuancheLabelResultItemFragment fragment = new XuancheLabelResultItemFragment();
        Bundle args = new Bundle();
        args.putString("color", color);
        args.putParcelable("label", entity);
        args.putString("nextTitle", nextTitle);
        args.putBoolean("isFromLabel", isFromLabel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        entity = args.getParcelable("label");
        // Color.parseColor throws on a string it cannot parse, so callers must pass a valid color
        // such as "#RRGGBB".
        color = Color.parseColor(args.getString("color"));
        nextTitle = args.getString("nextTitle");
        isFromLabel = args.getBoolean("isFromLabel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bj__xuanche_label_detail_fragment, container, false);
        // Header and footer are inflated without a parent because the ListView attaches them
        // itself.
        View viewHead = inflater.inflate(R.layout.bj__xuanche_label_detail_header, null);
        View viewFoot = inflater.inflate(R.layout.bj__xuanche_label_detail_list_item_bottom, null);
        TextView bottomTv = (TextView) viewFoot.findViewById(R.id.bottomTv);
        // Without a next title, the footer keeps the text from its layout.
        if (!StringUtils.isEmpty(nextTitle)) {
            bottomTv.setText("继续上拉查看" + nextTitle + "标签");
        }
        TextView tvTitle = (TextView) viewHead.findViewById(R.id.tvTitle);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // Image loading pauses while the list scrolls or flings and resumes when it stops.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));
        llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);
        tvTitle.setText(entity.getName());
        viewHead.setBackgroundColor(color);
        // The header takes position 0, so every data row's list position is its index plus one;
        // the click handler relies on this.
        listView.addHeaderView(viewHead);
        // The footer sits at position list.size() + 1 and is only added in the label flow.
        if (isFromLabel) listView.addFooterView(viewFoot);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter reads this list object. loadData appends to it, and notifyDataSetChanged
        // makes the new rows appear.
        list = new ArrayList<>();
        adapter = new XuanchelLabelAdapter(list, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This skips the header and footer. For example, with 3 series, positions 1 to 3
                // are rows and position 4 is the footer.
                if (position != 0 && position != list.size() + 1) {
                    if (isFromLabel)
                        StatisticsUtil.onEvent(getActivity(), "标签选车进入车系");
                    else
                        StatisticsUtil.onEvent(getActivity(), "车型库发现进入车系");

                    // Subtracting one removes the header offset, so position 1 maps to index 0.
                    LabelSerialEntity entity = list.get(position - 1);
                    SerialMainActivity.launch(getActivity(), entity.getSerialId());
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here because its callbacks use the panel views found in onCreateView.
        loadData();
    }

    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    LabelEntity entity;
    List<LabelSerialEntity> list;
    XuanchelLabelAdapter adapter;

    final void loadData() {
        // The loading panel shows until one of the callbacks below replaces it.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        // request() builds and sends the call, and the result comes back through onApiSuccess,
        // onNetError or onFailLoaded.
        ApiExecutor.execute(new McbdBaseApiContext<XuancheLabelResultItemFragment, PageModel<LabelSerialEntity>>(this) {

            @Override
            public PageModel<LabelSerialEntity> request() throws Exception {
                CarLabelSerialByLabelApi api =
                        new CarLabelSerialByLabelApi();
                // The label id comes from the entity read in onCreate.
                api.setLabelId(entity.getId());
                return api.request();
            }

            @Override
            public void onApiSuccess(PageModel<LabelSerialEntity> content) {
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                // Null or empty data leaves the list unchanged after the panels are cleared.
                if (content != null && !CollectionUtils.isEmpty(content.getData())) {
                    // Results are appended. After a failure nothing was added, so a retry fills
                    // the list from empty.
                    list.addAll(content.getData());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // The error panel gets a retry click that calls loadData again, which shows the
                // loading panel once more.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                // A failure with an error code is handled the same way as a network error, with
                // the same retry.
                super.onFailLoaded(errorCode, message);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }
}
