/*
 * Fills a ranked list of SerialEntity rows, each with a rank marker, logo, name and price range.
 * BaseListAdapter supplies the items through getItem and the context. getView reuses a passed-in
 * row by reading the ViewHolder stored in its tag, and otherwise inflates and caches a new row.
 * The rank comes only from the row's position, so the order of the list sets the ranking.
 */
package cn.callalin.bitauto.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.BitautoImageView;

public class HotSaleListAdapter extends BaseListAdapter<SerialEntity> {

    public HotSaleListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The view lookups run only for a newly inflated row. Storing the holder in the tag lets
        // later reuse skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__main_hot_sale_list_item, null);
            holder.snTextView = (TextView) convertView.findViewById(R.id.sn_text_view);
            holder.snImageView = (ImageView) convertView.findViewById(R.id.sn_image_view);
            holder.serialLogoView = (BitautoImageView) convertView.findViewById(R.id.serial_logo_view);
            holder.serialNameTextView = (TextView) convertView.findViewById(R.id.serial_name_text_view);
            holder.priceTextView = (TextView) convertView.findViewById(R.id.price_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SerialEntity serialEntity = getItem(position);
        // Cleared first because a reused row may still show the number of the row it held before.
        holder.snTextView.setText("");
        // The first three positions show a rank image instead of a number. Both views get an
        // explicit visibility in each branch, so a reused row never shows both.
        if (position < 3) {
            holder.snTextView.setVisibility(View.GONE);
            holder.snImageView.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.snImageView.setImageResource(R.drawable.bitauto__main_hot_sale_top_1);
            } else if (position == 1) {
                holder.snImageView.setImageResource(R.drawable.bitauto__main_hot_sale_top_2);
            } else if (position == 2) {
                holder.snImageView.setImageResource(R.drawable.bitauto__main_hot_sale_top_3);
            }
        } else {
            holder.snTextView.setVisibility(View.VISIBLE);
            holder.snImageView.setVisibility(View.GONE);
            // Ranks are 1-based: position 3 shows "4", after the three image ranks.
            holder.snTextView.setText("" + (position + 1));
        }

        // PictureUtil rewrites the picture URL with size argument 3 before it is loaded.
        String url = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
        ImageUtils.getImageLoader().displayImage(url, holder.serialLogoView, Constant.displayImageOptions);
        holder.serialNameTextView.setText(serialEntity.getCsShowName());
        // The minimum and maximum prices are joined with "-" as the separator, and null is passed
        // as the last argument.
        String price = Utils.formatPrice(serialEntity.getMinPrice(), serialEntity.getMaxPrice(), "-", null);
        holder.priceTextView.setText(price);
        return convertView;
    }

    /**
     * Holds one row's child views. It is stored as the row's tag so reused rows skip the lookups.
     */
    static class ViewHolder {
        TextView snTextView;
        ImageView snImageView;
        BitautoImageView serialLogoView;
        TextView serialNameTextView;
        TextView priceTextView;
    }
}
