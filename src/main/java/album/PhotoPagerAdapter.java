package album;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.callalin.android.core.utils.ImageUtils;
import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per photo uri.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final List<String> uriList;

    public PhotoPagerAdapter(List<String> uriList) {
        this.uriList = uriList;
    }

    @Override
    public int getCount() {
        return uriList == null ? 0 : uriList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageUtils.getImageLoader().displayImage(uriList.get(position), photoView, ImageUtils.getDefaultDisplayOptions());
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
