package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.calmetec.entity.KillerRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;

/**
 * Rows of the killer board below its top three: rank, plate and fine.
 */
public class KillerRankAdapter extends BaseAdapter {

    private final List<KillerRankEntity> ranks;

    public KillerRankAdapter(List<KillerRankEntity> ranks) {
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public KillerRankEntity getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wz__item_kill_top_3, parent, false);
        }
        KillerRankEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_index)).setText(WzHelper.formatRank(entity.getRank()));
        ((TextView) convertView.findViewById(R.id.tv_car_no)).setText(entity.getCarno());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(String.valueOf(entity.getFine()));
        ((TextView) convertView.findViewById(R.id.tv_danwei)).setText("元");
        return convertView;
    }
}
