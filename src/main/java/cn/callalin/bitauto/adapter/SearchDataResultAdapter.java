/*
 * Binds search or ranking results, one SerialEntity per row, into the car item layout with a logo,
 * name, price, level and an inquiry button. getView fills a new or recycled row and, when the
 * adapter was built with ranking turned on, also draws a rank badge through handleRankingView. A
 * tap on the inquiry button goes to whichever OnButtonClickListener is registered at the moment of
 * the tap.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.BitautoImageView;

public class SearchDataResultAdapter extends BaseListAdapter<SerialEntity> {
    /**
     * Set only by the two-argument constructor. When true, every row shows its rank counted from
     * 1.
     */
    private boolean isShowRanking = false;
    OnButtonClickListener onButtonClickListener;

    public SearchDataResultAdapter(Context context) {
        super(context);
    }

    public SearchDataResultAdapter(Context context, boolean isShowRanking) {
        super(context);
        this.isShowRanking = isShowRanking;
    }

    /**
     * Positions 0 to 2 each get their own badge drawable with white text. Later positions get a
     * transparent background and the ranking colour. The label is the position plus one, so
     * position 4 reads "5".
     */
    private void handleRankingView(TextView textView, int position) {
        if (position == 0) {
            textView.setBackgroundResource(R.drawable.bitauto__ic_ranking_01);
            textView.setTextColor(getContext().getResources().getColor(R.color.bitauto__white));
        } else if (position == 1) {
            textView.setBackgroundResource(R.drawable.bitauto__ic_ranking_02);
            textView.setTextColor(getContext().getResources().getColor(R.color.bitauto__white));
        } else if (position == 2) {
            textView.setBackgroundResource(R.drawable.bitauto__ic_ranking_03);
            textView.setTextColor(getContext().getResources().getColor(R.color.bitauto__white));
        } else {
            // Clears any badge that a recycled row may still carry from a top-three position.
            textView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            textView.setTextColor(getContext().getResources().getColor(R.color.bitauto__ranking));
        }

        textView.setText((position + 1) + "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__car_item, null);
            viewHolder.ivLogo = (BitautoImageView) convertView.findViewById(R.id.ivLogo);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvSerialInfo = (TextView) convertView.findViewById(R.id.tvSerialInfo);
            viewHolder.tvQuery = (TextView) convertView.findViewById(R.id.tvQuery);
            viewHolder.tvRanking = (TextView) convertView.findViewById(R.id.tvRanking);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SerialEntity serialEntity = getItem(position);
        String imageUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
        ImageUtils.getImageLoader().displayImage(imageUrl, viewHolder.ivLogo, Constant.displayImageOptions);
        viewHolder.tvTitle.setText(serialEntity.getCsShowName());
        viewHolder.tvPrice.setText(Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice()));
        viewHolder.tvSerialInfo.setText(serialEntity.getLevel());

        // A new listener is attached on every bind so that the click reports the entity now in
        // this row, not one from before the view was recycled. The null check runs at click time,
        // so a listener registered later still takes effect.
        viewHolder.tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onInquiryClick(serialEntity);
                }
            }
        });

        // When ranking is off, this code leaves the ranking view's visibility as it was when
        // inflated.
        if (isShowRanking) {
            viewHolder.tvRanking.setVisibility(View.VISIBLE);
            handleRankingView(viewHolder.tvRanking, position);
        }

        return convertView;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonEnquiryClickListener) {
        this.onButtonClickListener = onButtonEnquiryClickListener;
    }

    /**
     * Callback for the inquiry button. It receives the series of the row that was tapped.
     */
    public interface OnButtonClickListener {
        public void onInquiryClick(SerialEntity serialEntity);
    }

    static class ViewHolder {
        BitautoImageView ivLogo;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvSerialInfo;
        TextView tvQuery;
        TextView tvRanking;
    }
}
