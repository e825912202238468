/*
 * Binds each SerialEntity into a row showing a logo, name, price and an optional advert tag, and
 * passes taps to the listener given to setOnItemClickListener. getView reuses recycled rows
 * through the ViewHolder kept in the row's tag, then takes one of two paths. A row carrying an
 * AdItemHandler shows the ad's image, title and description and reports a tap as an ad-handler
 * click. Any other row shows series data and reports a tap as either an advert-URL click or a
 * series click. While no listener is set, taps do nothing.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.Utils;

public class CompeteSerialAdapter extends BaseListAdapter<SerialEntity> {
    /**
     * Shared across calls, so it only ever refers to the holder of the row being bound in the
     * current getView call.
     */
    private ViewHolder viewHolder;
    private Context context;

    public CompeteSerialAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__compete_serial_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivLogo = (CallalinImageView) convertView.findViewById(R.id.ivLogo);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvAdvert = (TextView) convertView.findViewById(R.id.tvAdvert);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SerialEntity item = getItem(position);
        if (item.getAdItemHandler() != null) {
            final AdItemHandler adItemHandler = item.getAdItemHandler();
            // This runs on every bind of an ad row, so scrolling the same ad back into view calls
            // it again.
            adItemHandler.fireViewStatisticAndMark();
            ImageUtils.getImageLoader().displayImage(adItemHandler.getAdItem().getImageUrl(), viewHolder.ivLogo, Constant.displayImageOptions);
            viewHolder.tvName.setText(adItemHandler.getAdTitle());
            // The advert tag is hidden here because a recycled view may still be VISIBLE from an
            // earlier series row.
            viewHolder.tvAdvert.setVisibility(View.GONE);
            viewHolder.tvPrice.setText(adItemHandler.getAdDescription());
            // A new listener is set on every bind so that a recycled view never reports the item
            // it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickAd(adItemHandler);
                    }
                }
            });
        } else {
            ImageUtils.getImageLoader().displayImage(item.getCsPic(), viewHolder.ivLogo, Constant.displayImageOptions);
            viewHolder.tvName.setText(item.getCsShowName());
            viewHolder.tvPrice.setText(Utils.formatPrice(item.getMinPrice(), item.getMaxPrice()));
            // The tag is shown only when the advert URL is non-empty and isShowAdvertType is true.
            // Every branch sets the visibility, so recycled rows keep no stale state.
            if (StringUtils.isEmpty(item.getAdvertUrl())) {
                viewHolder.tvAdvert.setVisibility(View.GONE);
            } else {
                if (item.isShowAdvertType()) {
                    viewHolder.tvAdvert.setVisibility(View.VISIBLE);
                    viewHolder.tvAdvert.setText(item.getAdvertType());
                } else {
                    viewHolder.tvAdvert.setVisibility(View.GONE);
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is chosen by the advert URL alone: if it is non-empty, the brand
                    // name and URL go to onItemClickAd; otherwise the whole entity goes to
                    // onItemClickSerial.
                    if (StringUtils.isNotEmpty(item.getAdvertUrl())) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickAd(item.getCBName(), item.getAdvertUrl());
                        }
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClickSerial(item);
                        }
                    }
                }
            });
        }

        return convertView;
    }


    static final class ViewHolder {//优化列表运行效率
        CallalinImageView ivLogo;
        TextView tvName;
        TextView tvPrice;
        TextView tvAdvert;
    }

    /**
     * Package-private and null until setOnItemClickListener is called.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The two onItemClickAd overloads tell AdItemHandler rows apart from series rows that carry an
     * advert URL.
     */
    public interface OnItemClickListener {
        public void onItemClickAd(AdItemHandler adItemHandler);

        public void onItemClickAd(String brandName, String advertUrl);

        public void onItemClickSerial(SerialEntity serialEntity);
    }

}
