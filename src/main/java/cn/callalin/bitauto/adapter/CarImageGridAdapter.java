/*
 * Fills a grid with car photos. Each cell is inflated once and keeps its ImageView in a ViewHolder
 * tag. The entity URL is rewritten by PictureUtil, then loaded by Universal Image Loader with one
 * shared set of options.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CarImageEntity;
import cn.callalin.bitauto.utils.PictureUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarImageGridAdapter extends BaseListAdapter<CarImageEntity> {
    /**
     * Every cell shares this one options object. The same drawable shows while loading, for an
     * empty URL and on failure, so a cell never shows a blank or stale frame. Results are cached
     * in memory and on disk, so scrolling back does not refetch.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bitauto_img_03)
            .showImageForEmptyUri(R.drawable.bitauto_img_03).showImageOnFail(R.drawable.bitauto_img_03).cacheInMemory(true)
            .cacheOnDisk(true).build();
    
    public CarImageGridAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The list passes a null view only when it has none to recycle. Reused rows come back with
        // their holder in the tag, which skips the inflate and lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto_cxk_cx_image_grid_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imageUrl = PictureUtil.changeImageUrlSize(getItem(position).getUrl(), 4);// 按尺寸 4 获取图片地址
        // The load is asynchronous. The placeholder appears at once and is replaced when the
        // resized image arrives.
        ImageLoader.getInstance().displayImage(imageUrl, holder.imageView,
                displayImageOptions);
        return convertView;
    }
    
    static class ViewHolder {
        ImageView imageView;
    }
}
