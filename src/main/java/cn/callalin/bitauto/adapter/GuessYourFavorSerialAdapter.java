/*
 * Binds series into recommendation items that show a picture, a name and an optional advert tag.
 * This adapter sets no click handling of its own.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;

public class GuessYourFavorSerialAdapter extends BaseListAdapter<SerialEntity> {
    private ViewHolder mHolder;

    public GuessYourFavorSerialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent lets the row's root layout params match the list, and false
            // leaves attaching the row to the AdapterView.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__guess_your_favor_serial_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.ivLogo = (CallalinImageView) convertView.findViewById(R.id.ivLogo);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            mHolder.tvAdvert = (TextView) convertView.findViewById(R.id.tvAdvert);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final SerialEntity item = getItem(position);
        // The picture URL is loaded as given, without the size rewrite used by the history and
        // label adapters.
        mHolder.ivLogo.loadNetWorkImage(item.getCsPic(), R.drawable.bitauto__img_02);
        mHolder.tvName.setText(item.getCsShowName());
        // The tag is shown only when the advert URL is non-empty and isShowAdvertType is true.
        // Every branch sets the visibility, so recycled rows keep no stale state.
        if (StringUtils.isEmpty(item.getAdvertUrl())) {
            mHolder.tvAdvert.setVisibility(View.GONE);
        } else {
            if (item.isShowAdvertType()) {
                mHolder.tvAdvert.setVisibility(View.VISIBLE);
                mHolder.tvAdvert.setText(item.getAdvertType());
            } else {
                mHolder.tvAdvert.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static final class ViewHolder {
        CallalinImageView ivLogo;
        TextView tvName;
        TextView tvAdvert;
    }

}
