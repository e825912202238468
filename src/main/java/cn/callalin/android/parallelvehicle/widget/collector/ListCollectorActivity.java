/*
 * Generic pick-one-string screen that shows the strings passed in "__list_collector_data_set". It
 * returns the tapped string with its index, or text typed into an input dialog with index -1,
 * under "__list_collector_collected_result" and "__list_collector_collected_result_index".
 * readExtras sets the title and whether a custom-entry footer appears. initViews then builds that
 * footer and the adapter from createDataSet, which subclasses such as DateCollectActivity override
 * to supply their own list. initData does nothing, because all data arrives in the intent.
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
import cn.callalin.android.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListCollectorActivity extends ParallelImportBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, InputDialog.InputCallback {
    protected ListView mList;
    private String title;
    private TextView customButton;
    private String customTitle;
    private boolean showCustom;
    private ListAdapter2 adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__collector_list_activity;
    }

    @Override
    protected void readExtras(Bundle arguments) {
        // The title defaults to a generic prompt and is also reused as the custom dialog's title
        // and hint.
        title = arguments.getString("__list_collector_title", "请选择");
        showCustom = arguments.getBoolean("__list_collector_show_custom", false);
        customTitle = arguments.getString("__list_collector_custom_title", title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(title);
        mList = (ListView) findViewById(cn.callalin.android.optimuslib.R.id.list);
        // The footer is not selectable, so taps on it go only to onClick.
        if (showCustom) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.piv__collector_string_list_footer, mList, false);
            customButton = (TextView) footerView.findViewById(R.id.tv_collector_string_list_custom);
            customButton.setOnClickListener(this);
            mList.addFooterView(footerView, null, false);
        }
        // createDataSet is called here, so any subclass fields it reads must be set before this
        // point.
        adapter = new ListAdapter2(this, createDataSet());
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);
    }

    protected ArrayList<String> createDataSet() {
        Bundle arguments = getIntent().getExtras();
        // Returns null when the extra is missing.
        if (arguments != null && arguments.containsKey("__list_collector_data_set")) {
            return arguments.getStringArrayList("__list_collector_data_set");
        }
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Guards against positions beyond the data, such as the footer row.
        if (0 <= position && position < adapter.getCount()) {
            String item = adapter.getItemAt(position);
            Intent data = new Intent();
            data.putExtra("__list_collector_collected_result", item);
            // The index lets callers map the choice back to their own array without matching
            // strings.
            data.putExtra("__list_collector_collected_result_index", position);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_collector_string_list_custom) {
            InputDialog.newInstance(title, "请输入" + title, 0, 50, 0)
                    .setInputCallback(this)
                    .show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onInput(String text) {
        Intent data = new Intent();
        data.putExtra("__list_collector_collected_result", text);
        // The value -1 marks free text typed by the user rather than a list entry.
        data.putExtra("__list_collector_collected_result_index", -1);
        setResult(RESULT_OK, data);
        finish();
    }

    public class ListAdapter2 extends BaseListAdapter<String> {

        private Context context;

        public ListAdapter2(Context context, List<String> dataList) {
            super(dataList);
            this.context = context;
        }

        @Override
        public View getItemView(String item, int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.piv__collector_string_list_item, parent, false);
                // The item layout's root must be a TextView, because it is cast directly.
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
            return getItemAt(position);
        }

        public String getItemAt(int index) {
            // This resolves to BaseListAdapter's inherited list field, not the activity's
            // ListView, because an inherited member shadows the enclosing class's field.
            return mList.get(index);
        }

    }

    private static class ViewHolder {
        int position;
        TextView title;
    }

    @Override
    public String getStatName() {
        return "页面：列表项选择";
    }
}
