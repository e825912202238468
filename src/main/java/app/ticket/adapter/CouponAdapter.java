/*
 * Shows a list of coupons with at most one selected. The selected coupon is drawn with the checked
 * layout and every other coupon with the unchecked one. setData selects the first coupon, and a
 * row click moves the selection, notifying the listener each time. The selection is tracked both
 * in selectedCoupon and in each entity's expand flag, and getItemViewType reads that flag to
 * choose the layout.
 */
package app.ticket.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.coupon.data.CouponEntity;
import cn.callalin.calmetec.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<CouponEntity> list = new ArrayList<>();
    private CouponEntity selectedCoupon;
    private OnCouponSelectedListener listener;

    public CouponAdapter(Context context, OnCouponSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<CouponEntity> data) {
        // A null or empty list is ignored, so the previous coupons and selection stay.
        if (!CollectionUtils.isEmpty(data)) {
            list.clear();
            // The entries are copied into the adapter's own list, so later changes to the caller's
            // list do not affect it.
            list.addAll(data);
            for (CouponEntity entity : list) {
                entity.setExpand(false);
            }
            // The first coupon is selected by default and reported to the listener, just as if it
            // had been clicked.
            list.get(0).setExpand(true);
            selectedCoupon = list.get(0);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onCouponSelected(selectedCoupon);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.calmetec__layout_pay_coupon_item_check;
        // -1 is the view type of a coupon that is not selected; any other value gets the checked
        // layout.
        if (viewType == -1) {
            layoutId = R.layout.calmetec__layout_pay_coupon_item_not_check;
        }

        return new CouponHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CouponHolder) holder).bind(list.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the selected coupon and -1 for the others, so rebinding after a selection
        // change swaps the layouts.
        return list.get(position).isExpand() ? 1 : -1;
    }

    public CouponEntity getCoupon(int position) {
        // Returns null for any position outside the list, including negative ones.
        return position < list.size() && position >= 0 ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class CouponHolder extends RecyclerView.ViewHolder {

        private TextView nameView, amountView, expireView;

        public CouponHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            expireView = (TextView) itemView.findViewById(R.id.tv_expire);
        }

        private void bind(final CouponEntity coupon) {
            nameView.setText(coupon.getCouponName());
            amountView.setText(coupon.getAmount());
            expireView.setText(coupon.getTerm());

            // Amounts of three or more characters get the smaller size. For example "100" gets 9
            // and "50" gets 15.
            if (StringUtils.isNotEmpty(coupon.getAmount()) && coupon.getAmount().length() >= 3) {
                amountView.setTextSize(9.0f);
            } else {
                amountView.setTextSize(15.0f);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared by reference. Clicking the coupon that is already selected does
                    // nothing, so no repeat listener call or tracking event is made.
                    if (selectedCoupon != coupon) {
                        if (selectedCoupon != null) {
                            // The old selection is collapsed before the new one is expanded, which
                            // keeps at most one coupon with its expand flag set.
                            selectedCoupon.setExpand(false);
                        }
                        coupon.setExpand(true);
                        selectedCoupon = coupon;
                        // A full refresh is needed because two rows change their view type.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onCouponSelected(coupon);
                        }
                        EventTracker.OrderConfirmPage.clickCoupon();
                    }
                }
            });
        }
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(@Nullable CouponEntity couponEntity);
    }
}
