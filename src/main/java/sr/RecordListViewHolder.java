/*
 * The record-list content of WeiZhangContentViewHolder: one row per violation record (time and
 * place, reason, fine and points). getView rebuilds the rows from each new model.
 */
package sr;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import calmetec.fragment.WeizhangInfoFragment;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

/**
 * 违章记录列表
 */
public class RecordListViewHolder {
    private WeizhangInfoFragment host;
    private LinearLayout rootView;
    private List<WeizhangRecordModel> dataList = new ArrayList<>();

    public RecordListViewHolder(WeizhangInfoFragment host) {
        this.host = host;
    }

    public View getView(WeiZhangQueryModel model) {
        Context context = host.getContext();
        if (rootView == null) {
            rootView = new LinearLayout(context);
            rootView.setOrientation(LinearLayout.VERTICAL);
        }
        rootView.removeAllViews();
        dataList = model == null || model.getRecordList() == null
                ? new ArrayList<WeizhangRecordModel>() : new ArrayList<>(model.getRecordList());
        int padding = AppUtils.dpToPx(12.0F);
        for (WeizhangRecordModel record : dataList) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setBackgroundColor(Color.WHITE);
            item.setPadding(padding, padding, padding, padding);
            item.addView(text(context, record.getTime() + "  " + record.getAddress(), 13, "#999999"));
            item.addView(text(context, record.getReason(), 15, "#333333"));
            item.addView(text(context, "罚款 " + record.getFine() + " 元  扣 " + record.getScore() + " 分", 13, "#FF6633"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(7.0F), AppUtils.dpToPx(7.0F), AppUtils.dpToPx(7.0F), 0);
            rootView.addView(item, params);
        }
        return rootView;
    }

    public List<WeizhangRecordModel> getDataList() {
        return dataList;
    }

    public void release() {
        rootView = null;
    }

    private static TextView text(Context context, String value, int sp, String color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        return view;
    }
}
