/*
 * Shows a list of colour names for one vehicle series and returns the tapped name, or text typed
 * into an input dialog, to the caller under the extra "collected_result". readExtras sets type,
 * seriesId, title and showCustom from the launching extras. initViews builds the list with an
 * empty adapter and attaches a CollectorPresenter, and initData asks that presenter to load
 * colours. The presenter reports back through the CollectorCallback methods, which switch the
 * LoadView status and, on success, swap the loaded names into the adapter. onRefresh2 reruns the
 * same load after showing the loading state.
 */
package cn.callalin.android.parallelvehicle.widget.collector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.collector.presenter.CollectorPresenter;
import cn.callalin.android.parallelvehicle.widget.collector.view.CollectorCallback;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.android.ui.adapter.BaseListAdapter;

import java.util.Collections;
import java.util.List;

public class ColorCollectActivity extends ParallelImportBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CollectorCallback, InputDialog.InputCallback {
    /**
     * Holds 1 or 2 from the "type" extra, or 0 when the extra is absent, which handleIntent
     * rejects.
     */
    private int type;
    private long seriesId;
    private CollectorPresenter presenter;
    private ColorListAdapter adapter;
    protected ListView mList;
    private String title;
    private boolean showCustom;
    private TextView customButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__collector_list_activity;
    }

    @Override
    protected void readExtras(Bundle arguments) {
        type = arguments.getInt("type", 0);
        seriesId = arguments.getLong("series_id", 0);
        // Any type other than 2, including the rejected 0, gets the exterior-colour title.
        if (type == 2) {
            title = "选择内饰颜色";
        } else {
            title = "选择外观颜色";
        }
        showCustom = arguments.getBoolean("show_custom", false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(title);
        mList = (ListView) findViewById(R.id.list);
        // The footer is added with isSelectable false, so it reacts only through its own click
        // listener and never through onItemClick.
        if (showCustom) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.piv__collector_string_list_footer, mList, false);
            customButton = (TextView) footerView.findViewById(R.id.tv_collector_string_list_custom);
            customButton.setOnClickListener(this);
            mList.addFooterView(footerView, null, false);
        }
        // The list starts empty and is filled once onDataLoaded receives the presenter's result.
        adapter = new ColorListAdapter(this, Collections.EMPTY_LIST);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);
        presenter = new CollectorPresenter();
        // The presenter delivers results to this activity through the CollectorCallback methods
        // below.
        presenter.attachView(this);
    }

    @Override
    protected boolean handleIntent() {
        // type 1: exterior color, type 2: interior color
        return (type == 1 || type == 2)
                && seriesId > 0;
    }

    @Override
    protected void initData() {
        presenter.loadColors(seriesId, type);
    }

    @Override
    protected boolean useLoadView() {
        return true;
    }

    @Override
    protected void onRefresh2() {
        showLoadingStatus();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // There are no header views, so position matches the adapter index. The bounds check keeps
        // positions outside the data, such as the footer's, from reaching getItemAt.
        if (0 <= position && position < adapter.getCount()) {
            String item = adapter.getItemAt(position);
            Intent data = new Intent();
            // Callers read the choice from "collected_result", which is a different key from the
            // one ListCollectorActivity uses.
            data.putExtra("collected_result", item);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_collector_string_list_custom) {
            InputDialog.newInstance("颜色", "请输入自定义颜色名称", 0, 10, 0)
                    .setInputCallback(this)
                    .show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onInput(String text) {
        Intent data = new Intent();
        data.putExtra("collected_result", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDataLoaded(List<String> result) {
        // An empty result still sets HAS_DATA and shows an empty list.
        getLoadView().setStatus(LoadView.Status.HAS_DATA);
        adapter.setDataList(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataError(int errorCode, String message) {
        // The error code and message are ignored. Only the LoadView status changes, and the list
        // keeps whatever it showed before.
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void onNoNetwork(String message) {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    public class ColorListAdapter extends BaseListAdapter<String> {

        private Context context;

        public ColorListAdapter(Context context, List<String> dataList) {
            super(dataList);
            this.context = context;
        }

        @Override
        public View getItemView(String item, int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.piv__collector_string_list_item, parent, false);
                // The item layout's root is cast straight to TextView, so that layout must be a
                // single TextView.
                holder.title = (TextView) convertView;
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            holder.title.setText(item);
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            // Returns the same string as getItemAt, so the ListView and onItemClick see the same
            // element.
            return getItemAt(position);
        }

        public String getItemAt(int index) {
            // mList here is the list field inherited from BaseListAdapter, which shadows the
            // activity's ListView of the same name.
            return mList.get(index);
        }

    }

    private static class ViewHolder {
        int position;
        TextView title;
    }

    @Override
    public String getStatName() {
        return "页面：外观/内饰选择";
    }
}
