/*
 * Shows dealer quotes: the dealer type, name, current price in 万, a struck-through guide price
 * when a separate promotion price exists, the sale range and the address. Each row's checkbox
 * state is read from the entity. clearData empties the backing list in place.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.DealerEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 车款-底价
 */
public class DealersAdapter extends BaseListAdapter<DealerEntity> {

    private ViewHolder holder;

    public DealersAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__get_real_price_list_item, null);
            holder = new ViewHolder();
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.dealerTypeTv = (TextView) convertView.findViewById(R.id.dealerTypeTv);
            holder.dealerNameTv = (TextView) convertView.findViewById(R.id.dealerNameTv);
            holder.newCarPriceTv = (TextView) convertView.findViewById(R.id.newCarPriceTv);
            holder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
            holder.tvSaleRange = (TextView) convertView.findViewById(R.id.tvSaleRange);
            holder.dealerAddressTv = (TextView) convertView.findViewById(R.id.dealerAddressTv);
            convertView.setTag(holder);
            // This is set only when the row is first inflated, so a recycled row keeps the
            // position it was created for.
            holder.checkbox.setTag(Integer.valueOf(position));
        } else
            holder = (ViewHolder) convertView.getTag();

        DealerEntity entity = getItem(position);
        // The state is restored from the entity on each bind, so recycled checkboxes carry no
        // stale check. Nothing in this class writes a toggle back to the entity.
        holder.checkbox.setChecked(entity.isChecked());
        // "经销商" is removed and the rest upper-cased, so "4s经销商" becomes "4S". getBizMode must not
        // return null.
        holder.dealerTypeTv.setText(entity.getBizMode().replace("经销商", "").toUpperCase());
        holder.dealerNameTv.setText(entity.getDealerShortName());
        // Shows the promotion price if it is set, otherwise the vendor price, rounded half-up to
        // two decimals: "12.345" becomes "12.35万". A non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException.
        if (TextUtils.isEmpty(entity.getPromotePrice())) {
            BigDecimal bigDecimal = new BigDecimal(entity.getVendorPrice()).setScale(2, RoundingMode.HALF_UP);
            holder.newCarPriceTv.setText(bigDecimal + "万");
        } else {
            BigDecimal bigDecimal2 = new BigDecimal(entity.getPromotePrice()).setScale(2, RoundingMode.HALF_UP);
            holder.newCarPriceTv.setText(bigDecimal2 + "万");
        }
        // The guide line is hidden when there is no promotion price or it equals the vendor price
        // ignoring case. Otherwise it shows the vendor price struck through. getVendorPrice must
        // not be null.
        if (entity.getVendorPrice().equalsIgnoreCase(entity.getPromotePrice()) || TextUtils.isEmpty(entity.getPromotePrice())) {
            holder.tvGuidePrice.setVisibility(View.GONE);
        } else {
            holder.tvGuidePrice.setVisibility(View.VISIBLE);
            BigDecimal bigDecimal = new BigDecimal(entity.getVendorPrice()).setScale(2, RoundingMode.HALF_UP);
            holder.tvGuidePrice.setText(bigDecimal + "万");
            holder.tvGuidePrice.getPaint().setStrikeThruText(true);
        }

        // A null sale range is shown as "售null".
        holder.tvSaleRange.setText("售" + entity.getSaleRange());
        // The address is shown as given.
        holder.dealerAddressTv.setText(entity.getAddress());
        return convertView;
    }

    static final class ViewHolder {
        CheckBox checkbox;
        TextView dealerTypeTv;
        TextView dealerNameTv;
        TextView newCarPriceTv;
        TextView tvGuidePrice;
        TextView tvSaleRange;
        TextView dealerAddressTv;
    }

    /**
     * The list is cleared in place without calling notifyDataSetChanged, so the caller must
     * refresh the list view.
     */
    public void clearData() {
        if (getData() != null) {
            getData().clear();
        }
    }
}
