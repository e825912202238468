/*
 * Renders a feed ad with one image, a title, a label and a description, sizing the image to keep
 * its aspect ratio. setUpAdParams stores the ad through the base class, then init looks up the
 * views and updateUI fills them. When the first image loads, its pixel size is saved and
 * requestLayout triggers onMeasure, which sets the image view's height from the measured width.
 * release frees the image view after the base release.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.advert.view.ImageLoadListener;

import java.util.List;

import cn.callalin.android.sdk.advert.utils.AdImageLoader;

class AdItemFlowBBXImpl extends AdItemView {

    private AdImageView adImageView;
    private TextView descriptionView;
    private TextView titleView;
    private TextView labelView;
    /**
     * Pixel size of the loaded bitmap. While imageHeight is zero, onMeasure leaves the image
     * view's params alone.
     */
    private int imageWidth;
    private int imageHeight;

    public AdItemFlowBBXImpl(Context context) {
        super(context);
    }

    public AdItemFlowBBXImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemFlowBBXImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void setUpAdParams(Context context,
                       int adViewInnerId,
                       Ad ad,
                       AdItem item,
                       AdOptions adOptions,
                       AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, adViewInnerId, ad, item, adOptions, setupParams);
        init();
        updateUI();
    }

    private void init() {
        // ViewGroups skip onDraw by default; clearing this flag makes the view draw itself.
        setWillNotDraw(false);

        titleView = (TextView) findViewById(R.id.title);
        adImageView = (AdImageView) findViewById(R.id.adImageView);
        labelView = (TextView) findViewById(R.id.label);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    private void updateUI() {
        // With no entries, the views keep whatever they showed before.
        if (ad == null || CollectionUtils.isEmpty(ad.getList())) {
            return;
        }
        // Title, description and images come from the ad's first list entry, not from the item
        // field, which supplies only the label below.
        AdItemHandler adItemHandler = new AdItemHandler(adViewInnerId, ad, ad.getList().get(0), adOptions);
        List<AdItemImages> adItemImagesList = ad.getList().get(0).getAllImages();
        if (CollectionUtils.isNotEmpty(adItemImagesList)) {
            // Only the first image of the entry is shown.
            AdImageLoader.displayImage(adItemImagesList.get(0).getImage(), adImageView, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        imageWidth = loadedImage.getWidth();
                        imageHeight = loadedImage.getHeight();

                        // A new layout pass lets onMeasure apply the new aspect ratio.
                        requestLayout();
                    }
                }
            });
            adImageView.setVisibility(VISIBLE);
            adImageView.setOneShoot(adOptions.isGifOneShoot());
        } else {
            // GONE removes the image's space entirely when the entry has no images.
            adImageView.setVisibility(GONE);
        }


        // An empty label is cleared and made INVISIBLE, which keeps its space in the layout.
        boolean desEmpty = StringUtils.isEmpty(item.getLabel());
        labelView.setText(desEmpty ? "" : item.getLabel());
        labelView.setVisibility(desEmpty ? View.INVISIBLE : View.VISIBLE);

        titleView.setText(adItemHandler.getAdTitle());
        titleView.setVisibility(StringUtils.isEmpty(adItemHandler.getAdTitle()) ? View.INVISIBLE : View.VISIBLE);

        if (StringUtils.isNotEmpty(adItemHandler.getAdDescription())) {
            descriptionView.setText(adItemHandler.getAdDescription());
            descriptionView.setVisibility(VISIBLE);
        } else {
            // Hidden here; a later ad with a description shows it again on a reused view.
            descriptionView.setVisibility(GONE);
        }

    }

    @Override
    public void release() {
        super.release();
        if (adImageView != null) {
            adImageView.release();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact width is used. With any other measure mode, the image view keeps its
        // current params.
        if (modeWidth == MeasureSpec.EXACTLY) {
            // For example, a 600x300 bitmap in a view 1080 pixels wide gives 300/600*1080+0.5 =
            // 540.5, truncated to 540.
            if (width > 0 && imageHeight > 0) {
                // 按图片宽高比计算ImageView的高度
                int imageViewHeight = (int) (imageHeight * 1.0f / imageWidth * width + 0.5f);
                adImageView.getLayoutParams().width = width;
                adImageView.getLayoutParams().height = imageViewHeight;
                // Passing the params back tells the image view its layout changed, before super
                // measures the children with the new height.
                adImageView.setLayoutParams(adImageView.getLayoutParams());
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
