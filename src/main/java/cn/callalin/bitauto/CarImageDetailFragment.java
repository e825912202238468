/*
 * Displays one zoomable image inside the detail pager. It reads the URL and page index from its
 * arguments, loads the bitmap through Universal Image Loader, and puts the result into an
 * ImageViewTouch. Scale and edge listeners toggle the host pager's swiping, so a zoomed image pans
 * instead of changing pages. Loading callbacks compare this page with the host's current position,
 * so only the visible page toggles the link button and shows failure toasts. A single tap closes
 * the screen once the image has loaded.
 */
package cn.callalin.bitauto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.wuhan.imagezoom.ImageViewTouch;
import cn.callalin.android.wuhan.imagezoom.ImageViewTouchBase;
import cn.callalin.android.wuhan.imagezoom.OnReachEdgeListener;
import cn.callalin.android.wuhan.imagezoom.OnScaleChangedListener;
import cn.callalin.android.wuhan.imagezoom.OnSingleTapListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** 图片详情 */

public class CarImageDetailFragment extends Fragment
{

    /**
     * Assigned in onCreateView and used afterwards by the loader callbacks.
     */
    ImageViewTouch image;

    /**
     * Argument keys that CarImageDetailPagerAdapter.getItem fills in.
     */
    public static final String ARG_IMAGE = "image";
    public static final String ARG_PAGE = "page";

    String imageUrl;
    int position;

    /**
     * Casts the host activity; getActivity returns null while the fragment is detached, which is
     * why the listeners check the result.
     */
    final CarImageDetailActivity getMasterActivity()
    {
        return (CarImageDetailActivity) getActivity();
    }

    /**
     * Declared static but assigned in an instance initializer, so every new fragment rebuilds the
     * same options: a placeholder drawable while loading, for an empty URI and on failure, and
     * disk caching without memory caching.
     */
    private static DisplayImageOptions displayImageOptions;

    {
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bitauto_img_03)
                .showImageForEmptyUri(R.drawable.bitauto_img_03)
                .showImageOnFail(R.drawable.bitauto_img_03)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by the adapter; position is this fragment's index in the
        // pager.
        imageUrl = getArguments().getString(ARG_IMAGE);
        position = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.bitauto_cxk_cx_fragment_image_detail, null);

        image = (ImageViewTouch) rootView.findViewById(R.id.image);
        // FIT_TO_SCREEN scales the image to fit the view at first, which is the unzoomed state the
        // scale listener compares against.
        image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);


        // a zoomed-in image keeps the pager from swiping
        image.setOnScaleChangedListener(new OnScaleChangedListener()
        {
            @Override
            public void onScaleChanged(float scale)
            {
                if (getMasterActivity() != null)
                {
                    // The 1.05 threshold leaves slack around unzoomed: a scale of 1.0 or 1.03
                    // re-enables swiping, while 1.5 locks it.
                    if (scale > 1.05)
                    {
                        getMasterActivity().setViewPagerScrollable(false);

                    } else
                    {
                        getMasterActivity().setViewPagerScrollable(true);
                    }
                }
            }
        });


        image.setOnReachEdgeListener(new OnReachEdgeListener()
        {

            // When a zoomed image is panned to its left or right edge, swiping is allowed again so
            // the next drag can change page; moving away from the edge locks it again.
            @Override
            public void onReachXEdge()
            {

                if (getMasterActivity() != null)
                {
                    getMasterActivity().setViewPagerScrollable(true);
                }
            }

            @Override
            public void onNotReachXEdge()
            {
                if (getMasterActivity() != null)
                {
                    getMasterActivity().setViewPagerScrollable(false);

                }
            }
        });


        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // loadImage is not bound to a view, so the bitmap only reaches the screen through the
        // callbacks below.
        ImageLoader.getInstance().loadImage(imageUrl, displayImageOptions, new SimpleImageLoadingListener()
        {

            @Override
            public void onLoadingStarted(String imageUri, View view)
            {
                // Tap-to-close is removed while loading and added back only after a successful
                // load.
                image.setSingleTapListener(null);

                // Only the visible page disables the link button; neighbouring pages preloaded by
                // the pager leave it alone.
                if (getMasterActivity().getPostion() == position)
                {
                    getMasterActivity().setTvLinkEnabled(false);
                }

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason)
            {
                // isAdded guards against the callback arriving after the adapter has removed this
                // fragment, when getResources would not be usable.
                if (isAdded())
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.bitauto_img_03));

                    if (getMasterActivity() != null && getMasterActivity().getPostion() == position)
                    {
                        CheckUtils.showToast("~_~ 图片下载失败。");
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap bitmap)
            {

                // A null bitmap is treated like a failure: the toast is shown only for the visible
                // page, and the link button stays disabled.
                if (bitmap != null && isAdded())
                {
                    image.setImageBitmap(bitmap);


                    image.setSingleTapListener(new OnSingleTapListener()
                    {
                        @Override
                        public void onSingleTapConfirmed()
                        {
                            // The isFinishing check stops repeated taps from finishing the
                            // activity more than once.
                            if (getActivity() != null && !getActivity().isFinishing())
                            {
                                getActivity().finish();
                            }
                        }
                    });

                    if (getMasterActivity() != null && getMasterActivity().getPostion() == position)
                    {
                        getMasterActivity().setTvLinkEnabled(true);
                    }

                } else
                {
                    if (getMasterActivity() != null && getMasterActivity().getPostion() == position)
                    {

                        CheckUtils.showToast("~_~ 图片下载失败。");
                    }
                }
                // Runs on both the success path and the null-bitmap path.
                progressBar.setVisibility(View.GONE);
            }

        });


        return rootView;
    }

}
