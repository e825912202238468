/*
 * Full-screen image viewer that pages through a list of images passed in the launching intent,
 * starting at a given index. A pager adapter inflates one zoomable view per page and loads that
 * page's image from its detail URL, showing a progress bar until loading ends. A counter shows the
 * one-based position out of the total, and a tap on a photo closes the screen. When no image list
 * was passed, the screen closes at once.
 */
package cn.callalin.android.saturn.core.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.core.utils.FailReason;
import cn.callalin.android.saturn.core.utils.ImageLoaderUtils;
import cn.callalin.android.saturn.core.utils.ImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(resName = "user__activity_show_image")
public class ShowPhotoActivity extends CallalinActivity {

    /**
     * This list is injected from the "image_selected" extra and may be null, in which case
     * initViews finishes the activity.
     */
    @Extra("image_selected")
    private ArrayList<ImageData> images;
    /**
     * Zero-based index of the image to show first.
     */
    @Extra("index")
    private int position;

    @ViewById
    private TextView tvIndex;
    @ViewById(resName = "viewpager")
    private ViewPager viewPager;

    private PhotoPagerAdapter pagerAdapter;

    @AfterViews
    public void initViews() {
        if (images != null) {
            logEvent("进入查看图片界面");
            pagerAdapter = new PhotoPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // setCurrentItem is called after setAdapter so the pager already has pages to move to.
            viewPager.setCurrentItem(position);
            // The counter is one-based: position 2 of 5 images reads "3/5". It is set here because
            // the page listener is attached afterwards and does not report the initial page.
            tvIndex.setText((position + 1) + "/" + images.size());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter in step with swipes, using the same one-based format.
                    tvIndex.setText((position + 1) + "/" + images.size());
                    logEvent("切换图片" + position);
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

    @Override
    public String getStatName() {
        return "图片浏览器";
    }

    /**
     * Each page is a freshly inflated view that serves both as the page key and as the child added
     * to the container; this is why isViewFromObject compares identity and destroyItem removes the
     * object as a view.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // images is never null here, because the adapter is only created inside the null check
            // in initViews.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            final ImageData imageData = images.get(position);
            View view = View.inflate(container.getContext(), R.layout.user__item_show_image, null);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 控件的点击事件
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    logEvent("点击退出");
                    finish();
                }
            });
            // PagerAdapter expects instantiateItem to add the page to the container and return its
            // key, which this method does with the same view.
            container.addView(view);
            // getDetail is dereferenced without a check, so every entry needs a detail image.
            String url = imageData.getDetail().getUrl();
            // The progress bar is hidden in all three end states (complete, failed, cancelled), so
            // it does not stay visible after loading ends.
            ImageLoaderUtils.loadImage(photoView, url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    progressBar.setVisibility(View.GONE);
                }
            });
            return view;
        }
    }

    private void logEvent(String event) {
        // No-op.
    }
}
