package cn.callalin.android.share.auth.account.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The avatars a user can pick from.
 */
class AvatarGridAdapter extends BaseAdapter {
    private final ActivityAccount activity;

    AvatarGridAdapter(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.avatarList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.avatarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage(activity.avatarList.get(position), imageView);
        return imageView;
    }
}
