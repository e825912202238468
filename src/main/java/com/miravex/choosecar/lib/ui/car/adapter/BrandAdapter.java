/*
 * Binds each brand in the adapter's list to a car_brand_item row, reusing the holder of a recycled
 * row when one is passed in. The brand id picks the logo: two fixed negative ids get a local
 * drawable, and every other id gets a placeholder background while its remote logo URL is loaded.
 * The brand name is always shown beneath the logo.
 */
package com.miravex.choosecar.lib.ui.car.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.ArrayListAdapter;
import com.miravex.choosecar.lib.entity.BrandEntity;
import com.miravex.choosecar.lib.widget.RemoteImageView;

/**
 * 品牌adapter
 */
public class BrandAdapter extends ArrayListAdapter {

    public BrandAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The list must hold only BrandEntity objects, because any other type fails this cast.
        BrandEntity data = (BrandEntity) mList.get(position);

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater vi = mActivity.getLayoutInflater();

            convertView = vi.inflate(R.layout.car_brand_item, null);
            holder = new ViewHolder();
            holder.img = (RemoteImageView) convertView.findViewById(R.id.ivlogo);
            holder.name = (TextView) convertView.findViewById(R.id.tvtitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still hold the previous brand's bitmap, so every branch clears it
        // before setting the background.
        switch (data.getBrandId()) {
            case -10:
                holder.img.setImageBitmap(null);
                holder.img.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.storelogo));
                break;
            case -20:
                holder.img.setImageBitmap(null);
                holder.img.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.hotlogo));
                break;
            default:
                //有图时img的logo由远程的logo提供
                holder.img.setImageBitmap(null);
                holder.img.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.default_min));
                // The view is tagged with the same URL it is then asked to load, so the tag always
                // matches the entry now bound.
                holder.img.setTag(data.getBrandLogo());
                holder.img.setImageUrl(data.getBrandLogo());
                break;
        }

        holder.name.setText(data.getBrandName());

        return convertView;
    }
}
