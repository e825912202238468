/*
 * Shows history entries, each with a picture, title, price and a query button. A tap on the button
 * passes that row's History item to the listener set with setOnButtonClickListener.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.utils.PictureUtil;

public class HistoryAdapter extends BaseListAdapter<History> {
    /**
     * Created once in the constructor and reused for every inflate.
     */
    private LayoutInflater inflater;

    public HistoryAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Kept local to the call, unlike the shared holder fields in the other adapters.
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bitauto__history_item, parent, false);
            holder.ivLogo = (CallalinImageView) convertView.findViewById(R.id.ivLogo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvQuery = (TextView) convertView.findViewById(R.id.tvQuery);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final History item = getItem(position);
        // The URL goes through PictureUtil.changeImageUrlSize with argument 3 before loading, the
        // same call LabelRecommendSerialAdapter makes.
        String url = PictureUtil.changeImageUrlSize(item.getImgUrl(), 3);
        holder.ivLogo.loadNetWorkImage(url, R.drawable.bitauto__img_02);
        holder.tvTitle.setText(item.getCsShowname());
        // The price string is shown raw, not passed through Utils.formatPrice.
        holder.tvPrice.setText(item.getPrice());
        // The listener captures the item bound now and is replaced on every bind, so a tap reports
        // the row's current item.
        holder.tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(item);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        CallalinImageView ivLogo;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvQuery;
    }

    /**
     * Null until setOnButtonClickListener is called; until then taps are ignored.
     */
    OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        public void onButtonClick(History item);
    }

}
