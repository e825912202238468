package cn.callalin.android.parallelvehicle.parallelimport;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseAdapter;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;

import java.util.ArrayList;
import java.util.List;

/** Rows of parallel-import listings: name, type, colour, price, dealer and date. */
public class ParallelImportProductAdapter extends ParallelImportBaseAdapter<ParallelImportProduct> {

    public ParallelImportProductAdapter(Context context, List<ParallelImportProduct> data) {
        super(context, data);
    }

    public void setData(List<ParallelImportProduct> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addAll(List<ParallelImportProduct> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.piv__parallel_import_car_price_item;
    }

    @Override
    public View getView(int position, View convertView, ViewHolder viewHolder) {
        ParallelImportProduct product = getItem(position);
        ((TextView) viewHolder.findView(R.id.tv_parallel_import_car_price_item_name)).setText(product.productName);
        ((TextView) viewHolder.findView(R.id.tv_parallel_import_car_price_item_type)).setText(product.getTypeAndSpecLabel());
        ((TextView) viewHolder.findView(R.id.tv_parallel_import_car_price_item_color)).setText(product.color);
        ((TextView) viewHolder.findView(R.id.tv_parallel_import_car_price_item_price)).setText(product.price > 0 ? ImageCountUtils.formatPrice(product.price) : null);
        ((TextView) viewHolder.findView(R.id.tv_parallel_import_car_price_item_dealer_name)).setText(product.dealerName);
        ((TextView) viewHolder.findView(R.id.tv_parallel_import_car_price_item_date)).setText(product.publishTime);
        return convertView;
    }
}
