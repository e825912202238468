/*
 * Binds each car cut-price entry to a row with a cover image, a title, the sale price, an optional
 * drop with a struck-through reference price, and the name of its first dealer. A "more dealers"
 * view appears only when the entry has two or more dealers. Taps go to the listener set through
 * setOnClickListener. Dial and get-cut pass the first dealer, while more-dealers and the whole row
 * pass the car entry. The dial button depends on a remote-config flag read once at construction.
 */
package cn.callalin.bitauto.cutprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

public class CutPriceAdapter extends BaseListAdapter<CutPriceResultEntity> {
    /**
     * Reassigned on every getView call, so it holds only the holder of the most recently bound
     * row.
     */
    private ViewHolder holder = null;
    OnClickListener onClickListener;
    private boolean showDial;

    public CutPriceAdapter(Context context) {
        super(context);
        showDial = RemoteConfigUtil.getBooleanValue("show_yiche_400phone", false);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            holder = new ViewHolder();

            contentView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__cut_price_list_item, null);

            holder.carCoverImageView = (ImageView) contentView.findViewById(R.id.car_cover_image_view);
            holder.titleTextView = (TextView) contentView.findViewById(R.id.title_text_view);
            holder.priceTextView = (TextView) contentView.findViewById(R.id.price_text_view);
            holder.cutPriceTextView = (TextView) contentView.findViewById(R.id.cut_price_text_view);
            holder.guidePriceTextView = (TextView) contentView.findViewById(R.id.guide_price_text_view);

            holder.moreDealerView = contentView.findViewById(R.id.more_dealer_view);
            holder.firstDealerTextView = (TextView) contentView.findViewById(R.id.first_dealer_text_view);
            holder.actionsView = contentView.findViewById(R.id.actions_view);
            holder.dialogButtonView = contentView.findViewById(R.id.dialog_button_view);
            holder.getCutButtonView = contentView.findViewById(R.id.get_cut_button_view);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        final CutPriceResultEntity item = getItem(position);

        // The image URL is rewritten by PictureUtil with size argument 4 before it is loaded into
        // the cover view.
        String imageUrl = PictureUtil.changeImageUrlSize(item.getCarImage(), 4);
        ImageUtils.getImageLoader().displayImage(imageUrl, holder.carCoverImageView, Constant.displayImageOptions);

        // A show name "S", year "Y" and car name "C" give "S Y款 C".
        holder.titleTextView.setText(item.getCsShowName() + " " + item.getCarYear() + "款 " + item.getCarName());

        holder.priceTextView.setText(Utils.formatPrice(item.getSalePrice(), 0F));

        String ss = Utils.formatPrice(item.getDepreciatePrice(), 0f);
        // Same rule as the dealer list: if the formatted drop is the no-data text, the drop and
        // reference price are hidden.
        if ("暂无数据".equals(ss)) {
            holder.cutPriceTextView.setVisibility(View.GONE);
            holder.guidePriceTextView.setVisibility(View.GONE);
        } else {
            holder.cutPriceTextView.setVisibility(View.VISIBLE);
            holder.guidePriceTextView.setVisibility(View.VISIBLE);
            holder.cutPriceTextView.setText("降" + ss);
            holder.guidePriceTextView.setText(Utils.formatPrice(item.getReferPrice(), 0F));
            holder.guidePriceTextView.getPaint().setStrikeThruText(true);// 为价格添加删除线（横线）
        }

        // 左下显示第一个经销商信息，有多余dealer就显示查看更多物体
        List<CutPriceDealersResultEntity> dealers = item.getDealers();
        // A null or empty dealer list hides the dealer name, the action buttons and the
        // more-dealers view. Their old listeners remain attached but cannot be tapped.
        if (CollectionUtils.isEmpty(dealers)) {
            holder.firstDealerTextView.setVisibility(View.GONE);
            holder.actionsView.setVisibility(View.GONE);
            holder.moreDealerView.setVisibility(View.GONE);
        } else {
            holder.firstDealerTextView.setVisibility(View.VISIBLE);
            holder.actionsView.setVisibility(View.VISIBLE);

            int dealerSize = dealers.size();
            // One dealer hides the more-dealers view, and three dealers show it.
            holder.moreDealerView.setVisibility(dealerSize > 1 ? View.VISIBLE : View.GONE);

            // Captured as final, so the dial and get-cut listeners act on the first dealer of this
            // bind.
            final CutPriceDealersResultEntity entity = dealers.get(0);
            holder.firstDealerTextView.setText(String.format("%s", entity.getDealerName()));
            // The dial button's visibility is decided by the car entry's phone number, while a tap
            // passes the first dealer to onClickDial.
            if (showDial && StringUtils.isNotEmpty(item.getDealerTel())) { //有400电话显示并打开拨号
                holder.dialogButtonView.setVisibility(View.VISIBLE);
                holder.dialogButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onClickDial(entity);
                        }
                    }
                });
            } else { //没有打开拨号
               holder.dialogButtonView.setVisibility(View.GONE);
            }
            holder.getCutButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClickGetCut(entity);
                    }
                }
            });
            holder.moreDealerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onShowBottomDealers(item);
                    }
                }
            });
        }

        // Tapping anywhere else on the row opens the model for the whole car entry. The listener
        // is rebound on each call to follow recycling.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickToModel(item);
                }
            }
        });

        return contentView;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Implemented by the host screen. Dealer-level callbacks receive the first dealer, and
     * entry-level callbacks receive the car entry.
     */
    public interface OnClickListener {
        void onShowBottomDealers(CutPriceResultEntity entity);
        void onClickDial(CutPriceDealersResultEntity dealer);
        void onClickGetCut(CutPriceDealersResultEntity dealer);
        void onClickToModel(CutPriceResultEntity entity);
    }

    /**
     * Caches the row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        ImageView carCoverImageView;
        TextView titleTextView;
        TextView priceTextView;
        TextView cutPriceTextView;
        TextView guidePriceTextView;
        View moreDealerView;
        TextView firstDealerTextView;
        View actionsView;
        View dialogButtonView;
        View getCutButtonView;
    }
}
