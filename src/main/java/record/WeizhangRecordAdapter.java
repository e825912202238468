package record;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the query history: time, place, reason, fine and points of each violation record.
 */
public class WeizhangRecordAdapter extends BaseAdapter {
    private final Fragment fragment;
    private final List<WeizhangRecordModel> records = new ArrayList<>();

    public WeizhangRecordAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<WeizhangRecordModel> data) {
        records.clear();
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public WeizhangRecordModel getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(fragment.getContext()).inflate(R.layout.calmetec__item_weizhang_record, parent, false);
        WeizhangRecordModel record = getItem(position);
        ((TextView) view.findViewById(R.id.weizhang_record_time)).setText(record.getTime());
        ((TextView) view.findViewById(R.id.weizhang_record_address)).setText(record.getAddress());
        ((TextView) view.findViewById(R.id.weizhang_record_reason)).setText(record.getReason());
        ((TextView) view.findViewById(R.id.weizhang_record_fine)).setText(
                String.format("罚款%d元  扣%d分", record.getFine(), record.getScore()));
        return view;
    }
}
