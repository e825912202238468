package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

/** A form cell whose value is one line of a string array, picked on ListCollectorActivity. */
public class ListCollector2 extends CollectorItem {
    private final int arrayRes;
    private String selectedValue;
    private String hint;

    public ListCollector2(Activity context, String title, FragmentManager fragmentManager, int arrayRes) {
        super(context, title, fragmentManager);
        this.arrayRes = arrayRes;
    }

    public ListCollector2 setRequired(boolean required) {
        setOptional(!required);
        return this;
    }

    /** Shown until a line is picked. */
    public ListCollector2 setDefaultValue(String defaultValue) {
        if (selectedValue == null) {
            selectedValue = defaultValue;
        }
        return this;
    }

    public ListCollector2 setHint(String hint) {
        this.hint = hint;
        return this;
    }

    @Override
    protected void bindCellView(android.view.View cellView) {
        super.bindCellView(cellView);
        ((android.widget.TextView) cellView.findViewById(cn.callalin.android.parallelvehicle.lib.R.id.tv_collector_value)).setHint(hint);
    }

    @Override
    public void clearValue() {
        selectedValue = null;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    public String getDisplayText() {
        return selectedValue;
    }

    @Override
    public void onCellClicked() {
        Intent intent = new Intent(mContext, ListCollectorActivity.class);
        intent.putStringArrayListExtra("__list_collector_data_set",
                new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(arrayRes))));
        intent.putExtra("__list_collector_title", title);
        launchIntent(intent);
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            selectedValue = data.getStringExtra("__list_collector_collected_result");
            notifyItemChanged();
        }
    }
}
