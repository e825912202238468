/*
 * Lists competing series, each with a picture, brand name, formatted price and an inquiry button.
 * Only that button gets a click handler here, not the row. A tap first logs a statistics event,
 * then calls onClickInquiry or onClickAd depending on the item's advert fields.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

public class CompeteSerialListAdapter extends BaseListAdapter<SerialEntity> {
    /**
     * Shared across calls and valid only while the current getView call is binding its row.
     */
    private ViewHolder viewHolder = null;

    public CompeteSerialListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__compete_brand_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageLogo = (CallalinImageView) convertView.findViewById(R.id.ivCar);
            viewHolder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvFactoryName = (TextView) convertView.findViewById(R.id.tvFactoryName);
            viewHolder.tvXundijia = (TextView) convertView.findViewById(R.id.tvXundijia);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SerialEntity item = getItem(position);
        ImageUtils.getImageLoader().displayImage(item.getCsPic(), viewHolder.imageLogo, Constant.displayImageOptions);
        viewHolder.tvFactoryName.setText(item.getCBName());
        viewHolder.tvPrice.setText(Utils.formatPrice(item.getMinPrice(), item.getMaxPrice()));
        viewHolder.tvSerialName.setText(item.getCsShowName());
        // The handler is replaced on every bind, so a recycled button acts on the position it was
        // last bound to.
        viewHolder.tvXundijia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the null check on the listener, so it is recorded
                // even when no listener is set.
                StatisticsUtil.onEvent(getContext(), "竞争车列表-点击询价");
                // The item is read again at tap time through the captured position. The advert
                // path needs both advertType and advertUrl to be non-empty; if the type is set but
                // the URL is empty, the tap goes to onClickInquiry. This check differs from
                // CompeteSerialAdapter, which checks the URL only.
                if ((TextUtils.isEmpty(getItem(position).getAdvertType()))
                        || (TextUtils.isEmpty(getItem(position).getAdvertUrl()))) {//当不是广告时
                    if (onButtonClickListener != null)
                        onButtonClickListener.onClickInquiry(getItem(position));
                } else {//广告
                    if (onButtonClickListener != null)
                        onButtonClickListener.onClickAd(getItem(position).getCBName(), getItem(position).getAdvertUrl());
                }
            }
        });

        return convertView;
    }

    private final class ViewHolder {//优化列表运行效率
        CallalinImageView imageLogo;
        TextView tvSerialName;
        TextView tvPrice;
        TextView tvFactoryName;
        TextView tvXundijia;


    }


    public interface OnButtonClickListener {
        public void onClickInquiry(SerialEntity serialEntity);

        public void onClickAd(String cbName, String advertUrl);
    }

    /**
     * Null until setOnButtonClickListener is called; until then taps are logged but not forwarded.
     */
    OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
