package cn.callalin.android.parallelvehicle.parallelimport;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.parallelvehicle.model.entity.ParallelImportProduct;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;

/** The listing's photos, one page each. */
public class ParallelImportProductImageAdapter extends PagerAdapter {
    final ParallelImportProduct product;

    public ParallelImportProductImageAdapter(ParallelImportProduct product) {
        this.product = product;
    }

    @Override
    public int getCount() {
        return product == null || CollectionUtils.isEmpty(product.imageUrlList) ? 0 : product.imageUrlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.displayImage(imageView, imageUrl(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    String imageUrl(int position) {
        return product.imageUrlList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
