/*
 * Binds each SerialEntity in the list to a reusable row that shows the series logo, display name,
 * price range and the getCBName text. getView reuses a row's ViewHolder through the view tag, so
 * the findViewById lookups run only when a row is first inflated. After that, each call fills all
 * four views for the current position.
 */
package cn.callalin.bitauto.suv.adapter;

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

public class SuvListAdapter extends BaseListAdapter<SerialEntity> {
    public SuvListAdapter(Context context) {
        super(context);
    }

    /**
     * Caches the four child views of one row and is stored as that row's tag, so a reused row
     * skips the lookups.
     */
    static class ViewHolder {
        BitautoImageView serialLogoView;
        TextView serialNameTextView;
        TextView priceTextView;
        TextView factoryTextView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params on the XML root are not
            // resolved against the list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__suv_list_item, null);
            holder.serialLogoView = (BitautoImageView) convertView.findViewById(R.id.serial_logo_view);
            holder.serialNameTextView = (TextView) convertView.findViewById(R.id.serial_name_text_view);
            holder.priceTextView = (TextView) convertView.findViewById(R.id.price_text_view);
            holder.factoryTextView = (TextView) convertView.findViewById(R.id.factory_text_view);
            convertView.setTag(holder);
        } else {
            // Reached only for a view this adapter inflated earlier, so its tag is always a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text field is set on every call, so a recycled row never keeps the previous item's
        // text.
        SerialEntity entity = getItem(position);
        String imageUrl = PictureUtil.changeImageUrlSize(entity.getCsPic(), 3);
        ImageUtils.getImageLoader().displayImage(imageUrl, holder.serialLogoView, Constant.displayImageOptions);
        holder.serialNameTextView.setText(entity.getCsShowName());
        // The minimum and maximum prices are joined with "-" by Utils.formatPrice. The meaning of
        // the trailing null argument is defined there.
        String priceStr = Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice(), "-", null);
        holder.priceTextView.setText(priceStr);
        holder.factoryTextView.setText(entity.getCBName());
        return convertView;
    }
}
