/*
 * Binds owner-reported car purchase prices to list rows. For each row it fills in the avatar, user
 * name, car series and model, bare and full prices, purchase place and date. It shows or hides the
 * invoice label's container and hides the divider under the last row. Views come from the holder
 * handed in, and the same convertView is returned after filling.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DateUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.Date;
import java.util.List;

public class OwnerPriceListAdapter extends SimpleBaseAdapter<OwnerPriceEntity> {

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param dataList 数据list
     */
    public OwnerPriceListAdapter(Context context, List<OwnerPriceEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemResource() {
        // Row layout whose view ids getItemView fetches through the holder.
        return R.layout.mcbd__owner_price_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_owner_price_item_image);
        TextView textName = (TextView) holder.getView(R.id.tv_owner_price_item_name);
        TextView textCarType = (TextView) holder.getView(R.id.tv_owner_price_item_car_name);
        TextView textCarTypeDesc = (TextView) holder.getView(R.id.tv_owner_price_item_car_type);
        TextView textBuyPrice = (TextView) holder.getView(R.id.tv_owner_price_item_car_price);
        TextView textFullPrice = (TextView) holder.getView(R.id.tv_owner_price_item_car_full_price);
        TextView textBuyLocation = (TextView) holder.getView(R.id.tv_owner_price_item_buy_location);
        TextView textBuyDate = (TextView) holder.getView(R.id.tv_owner_price_item_buy_time);
        View labelInvoice = holder.getView(R.id.tv_owner_price_item_invoice_label);
        TextView textDate = (TextView) holder.getView(R.id.tv_owner_price_item_time);
        View divider = holder.getView(R.id.view_owner_price_item_divider);

        OwnerPriceEntity item = getItem(position);

        ImageUtils.displayImage(imageView, item.getAvatar());
        textName.setText(item.getUserName());
        CarEntity car = item.getCar();
        // Without a car the two car text views are cleared so recycled content from an earlier row does not show.
        if (car != null) {
            textCarType.setText(car.getSerialName());
            // A car with year 2016 and name "X" is shown as "2016款 X".
            textCarTypeDesc.setText(car.getYear() + "款 " + car.getName());
        } else {
            textCarType.setText("");
            textCarTypeDesc.setText("");
        }
        textBuyPrice.setText(McbdUtils.formatPriceWithW(item.getBareCarPrice()));
        textFullPrice.setText(McbdUtils.formatPriceWithW(item.getFullPrice()));

        // Province and city are joined with a space. With only a province, the text keeps a
        // trailing space; with neither, it is empty.
        String location = "";
        if (item.getBuyProvince() != null) {
            location += item.getBuyProvince() + " ";
        }
        if (item.getBuyCity() != null) {
            location += item.getBuyCity();
        }
        textBuyLocation.setText(location);
        // getBuyDate is taken as milliseconds since the epoch and shown as a day only, such as
        // 2016-05-01.
        Date date = new Date(item.getBuyDate());
        textBuyDate.setText(DateUtils.format(date, "yyyy-MM-dd"));

        // is has invoice
        ((View) labelInvoice.getParent()).setVisibility(item.isHasInvoice() ? View.VISIBLE : View.GONE);

        // Only the last row hides its divider. With 5 items, position 4 gets GONE and positions 0
        // to 3 get VISIBLE.
        divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        // The views were filled in place, so the same convertView is handed back.
        return convertView;
    }
}
