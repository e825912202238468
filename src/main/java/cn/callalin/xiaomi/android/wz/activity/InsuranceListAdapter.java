package cn.callalin.xiaomi.android.wz.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import cn.callalin.xiaomi.android.wz.R;

/**
 * The insurers that the quote detail screen has a hotline for.
 */
class InsuranceListAdapter extends BaseAdapter {

    private final CheXianBaoJiaListActivity activity;
    private final List<InsuranceItem> items = Arrays.asList(new InsuranceItem("平安"),
            new InsuranceItem("阳光"), new InsuranceItem("大地"), new InsuranceItem("太平"));

    InsuranceListAdapter(CheXianBaoJiaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.chexian_baojia_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.chexian_item_name)).setText(items.get(position).name + "车险");
        return convertView;
    }
}
