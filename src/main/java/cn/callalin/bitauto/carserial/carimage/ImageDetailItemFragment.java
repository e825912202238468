/*
 * Shows one image from a URL in a zoomable PhotoView as a pager page. Loader callbacks switch
 * between the progress bar, the image and an error view. Tapping the error view starts the load
 * again, and tapping the photo logs a close event through the parent fragment and finishes the
 * activity.
 */
package cn.callalin.bitauto.carserial.carimage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailItemFragment extends BitautoBaseFragment {
    public static final String EXTRA_IMAGE_URL = "image_url";
    private DisplayImageOptions displayImageOptions;
    private String imageUrl;
    ProgressBar progressBar;
    PhotoView image;
    View errorView;

    /**
     * The URL is stored under EXTRA_IMAGE_URL and read back in initExtras.
     */
    public static ImageDetailItemFragment newInstance(String imageUrl) {
        ImageDetailItemFragment fragment = new ImageDetailItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IMAGE_URL, imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onStartLoading() {
        // Also used as the retry path from the error view, so every call starts over with the
        // progress bar visible.
        ImageUtils.getImageLoader().displayImage(imageUrl, image, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                progressBar.setVisibility(View.VISIBLE);
                // The image stays invisible until loading completes, so the placeholder drawable
                // is never shown to the user.
                image.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                progressBar.setVisibility(View.INVISIBLE);
                image.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                progressBar.setVisibility(View.INVISIBLE);
                image.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.INVISIBLE);
            }

            // No visibility is changed on cancel, so the views stay as onLoadingStarted left them.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
            }
        });
    }

    @Override
    public boolean isStatistic() {
        // Turns off this base class's statistics for each page; the parent fragment reports the
        // page instead.
        return false;
    }

    @Override
    public void initViews() {
        image = findCastedViewById(R.id.image);
        progressBar = findCastedViewById(R.id.progress_bar);
        errorView = findCastedViewById(R.id.error_view);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (null != getActivity()) {
                    // The cast requires the parent fragment to implement UserBehaviorStatProvider;
                    // any other parent throws ClassCastException here.
                    StatisticsUserBehaviorUtils.onEventBack((UserBehaviorStatProvider) getParentFragment(), "点击单张图片关闭");
                    getActivity().finish();
                }
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onStartLoading();
            }
        });
    }

    @Override
    public void initData() {
        // One drawable serves as the loading, empty-URL and failure image. Decoded bitmaps are not
        // kept in memory, only on disk, so paging back to an image decodes it again from the disk
        // cache.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bitauto__img_02)
                .showImageForEmptyUri(R.drawable.bitauto__img_02)
                .showImageOnFail(R.drawable.bitauto__img_02)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__car_image_detail_item_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        // Can be null if the argument was never set; the loader then treats it as an empty URI.
        imageUrl = bundle.getString(EXTRA_IMAGE_URL);
    }
}
