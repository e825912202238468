/*
 * Shows a swipeable gallery of the images passed under image_selected, opening at the index extra
 * and keeping a 1-based counter in tvIndex. initViews sets up the pager and its listeners, or
 * finishes at once when no list was passed. ImagePagerAdapter inflates one page per image, loads
 * its detail URL with the shared image loader and drives a round progress bar. Tapping a photo
 * ends the activity.
 */
package cn.callalin.android.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.user.view.CircleProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览器
 */
@ContentView(resName = "user__activity_show_image")
public class ShowPhotoActivity extends CallalinActivity {

    @ViewById(resName = "viewpager")
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;

    @Extra("image_selected")
    ArrayList<ImageData> images;
    @Extra("index")
    private int position;
    @ViewById
    TextView tvIndex;

    @AfterViews
    public void initViews() {
        if (images != null) {
            doEvent("进入查看图片界面");

            pagerAdapter = new ImagePagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            // The sum is evaluated before concatenation, so position 0 of 5 images reads 1/5
            // rather than 01/5.
            tvIndex.setText(position + 1 + "/" + images.size());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // This parameter shadows the position field, so the counter follows the
                    // selected page while the field keeps the starting index.
                    tvIndex.setText(position + 1 + "/" + images.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            viewPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reads images from the enclosing activity, so it must only be built once that list is known
     * to be non-null, as initViews does.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private ImageLoader imageLoader = ImageUtils.getImageLoader();

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so it is removed from the pager directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup pager, int position) {
            ImageData image = images.get(position);
            View itemView = View.inflate(pager.getContext(), R.layout.user__item_show_image, null);
            final CircleProgressBar progressBar = (CircleProgressBar) itemView.findViewById(R.id.progressBar);
            PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photo_view);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    ShowPhotoActivity.this.finish();
                }
            });
            // The page is added to the pager before the load is requested; the returned view is
            // also the key object for this position.
            pager.addView(itemView);
            // Each page loads the detail image URL. A failed load leaves the progress bar where it
            // last stood, while a successful load fills the bar and hides it.
            imageLoader.displayImage(image.getDetail().getUrl(), photoView, null, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // 在此加载读条
                    progressBar.setProgress(0);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // 加载完成，删除掉读条
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // 显示进度条
                    int progress = (current * 100) / total;
                    progressBar.setProgress(progress);
                }
            });
            return itemView;
        }
    }

    final void doEvent(String eventName) {
    }

    @Override
    public String getStatName() {
        return "图片浏览器";
    }
}
