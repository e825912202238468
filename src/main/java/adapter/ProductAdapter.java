package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.parallelvehicle.utils.ImageCountUtils;

import java.util.List;

/** Rows of listings (name, type, colour, price, dealer); with actions shown, each row can call, calculate or ask the price. */
public class ProductAdapter extends BaseAdapter {

    public interface ActionListener {
        void onCallDealer(ProductEntity entity);

        void onBuyCar(ProductEntity entity);

        void onAskPrice(ProductEntity entity);
    }

    private final Context context;
    private List<ProductEntity> data;
    private boolean showActions;
    private ActionListener actionListener;

    public ProductAdapter(Context context, List<ProductEntity> data) {
        this.context = context;
        this.data = data;
    }

    public ProductAdapter setShowActions(boolean showActions) {
        this.showActions = showActions;
        return this;
    }

    public ProductAdapter setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public void updateData(List<ProductEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<ProductEntity> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ProductEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__product_item, parent, false);
        }
        final ProductEntity product = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_product_item_name)).setText(product.productName);
        ((TextView) convertView.findViewById(R.id.tv_product_item_type)).setText(product.getTypeAndSpecLabel() + " " + (product.color == null ? "" : product.color));
        ((TextView) convertView.findViewById(R.id.tv_product_item_price)).setText(product.price > 0 ? ImageCountUtils.formatPrice(product.price) : null);
        ((TextView) convertView.findViewById(R.id.tv_product_item_dealer)).setText(product.dealerName);
        convertView.findViewById(R.id.ll_product_item_actions).setVisibility(showActions ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener == null) return;
                if (v.getId() == R.id.tv_product_item_call_phone) actionListener.onCallDealer(product);
                else if (v.getId() == R.id.tv_product_item_buy_car_calculator) actionListener.onBuyCar(product);
                else actionListener.onAskPrice(product);
            }
        };
        convertView.findViewById(R.id.tv_product_item_call_phone).setOnClickListener(click);
        convertView.findViewById(R.id.tv_product_item_buy_car_calculator).setOnClickListener(click);
        convertView.findViewById(R.id.tv_product_item_ask_price).setOnClickListener(click);
        return convertView;
    }
}
