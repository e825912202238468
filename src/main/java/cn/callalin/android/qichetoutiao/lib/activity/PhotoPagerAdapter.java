package cn.callalin.android.qichetoutiao.lib.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.qichetoutiao.lib.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page per image of the photo page; long-pressing an image sends it to be downloaded.
 */
class PhotoPagerAdapter extends PagerAdapter {
    private final PhotoActivity activity;

    PhotoPagerAdapter(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.imageUris == null ? 0 : activity.imageUris.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final String uri = activity.imageUris[position];
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(uri, imageView, activity.options);
        } else {
            imageView.setImageResource(R.drawable.toutiao__img_load_failure);
        }
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                activity.sendDownloadBroadcast(uri);
                return true;
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
