/*
 * Binds SerialEntity items to list rows, where each row shows a logo loaded by the shared image
 * loader from a resized picture URL, plus name, factory and level text. Rows are recycled with the
 * ViewHolder pattern, so child views are looked up only when a row is first inflated.
 */
package cn.callalin.bitauto.practice.adapter;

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

public class PracticeListAdapter extends BaseListAdapter<SerialEntity> {

    public PracticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated without a parent, and its child views are cached in a holder
        // stored as the view tag. A recycled row reads that tag back, so any convertView passed in
        // must have been built by this method.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__practice_list_item, null);
            holder.serialLogoView = (ImageView) convertView.findViewById(R.id.serial_logo_view);
            holder.serialNameTextView = (TextView) convertView.findViewById(R.id.serial_name_text_view);
            holder.factoryTextView = (TextView) convertView.findViewById(R.id.factory_text_view);
            holder.levelTextView = (TextView) convertView.findViewById(R.id.level_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SerialEntity item = getItem(position);
        // The picture URL is rewritten by PictureUtil with size argument 3 before loading. Every
        // field is set on every call, because a recycled row still holds the previous item's
        // values.
        String imageUrl = PictureUtil.changeImageUrlSize(item.getCsPic(), 3);
        ImageUtils.getImageLoader().displayImage(imageUrl, holder.serialLogoView, Constant.displayImageOptions);
        holder.serialNameTextView.setText(item.getCsShowName());
        holder.factoryTextView.setText(item.getCBName());
        holder.levelTextView.setText(item.getLevel());
        return convertView;
    }

    /**
     * Caches the four child views of one row so that getView skips findViewById when a row is
     * reused.
     */
    static class ViewHolder {
        ImageView serialLogoView;
        TextView serialNameTextView;
        TextView factoryTextView;
        TextView levelTextView;
    }
}
