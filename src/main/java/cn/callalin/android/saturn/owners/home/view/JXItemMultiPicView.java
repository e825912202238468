/*
 * Featured item card with a row of up to three pictures, built on the common card. It sizes each
 * picture from the screen width when constructed and finds the picture row after the parent's
 * lookups. The binder then creates one image view per picture and adds it to that row.
 */
package cn.callalin.android.saturn.owners.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;

public class JXItemMultiPicView extends JXItemCommonView {

    /**
     * Pixel size of each picture and the gap after it, set once in initDimensions before any image
     * view is created.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;

    public static JXItemMultiPicView create2(ViewGroup parent) {
        return (JXItemMultiPicView) ViewUtils.inflateForParent(parent, R.layout.saturn__home_jx_item_multi_pic);
    }

    public JXItemMultiPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imgContainer = (LinearLayout) findViewById(R.id.layout_img_container);
    }

    public LinearLayout getImgContainer() {
        return imgContainer;
    }

    public CallalinImageView createImageView(boolean isLastOneImage) {
        CallalinImageView imageView = new CallalinImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Every picture but the last gets a right gap, so three pictures and two gaps fill the
        // width computed in initDimensions.
        if (!isLastOneImage) {
            params.rightMargin = itemSpacing;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        // Placeholder color shown until a real image is loaded into the view.
        imageView.setImageResource(R.color.saturn__focused_bg);

        return imageView;
    }

    private void initDimensions() {
        int leftPadding = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__jx_view_frame_padding_left);
        int rightPadding = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__jx_view_frame_padding_right);
        itemSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.saturn__jx_recommend_item_img_space);

        // Example: a 1080 pixel screen, paddings of 40 each and a gap of 10 give (1080 - 80 - 20)
        // / 3 = 326 after integer division, and a height of 326 * 2 / 3 = 217.
        itemWidth = (getContext().getResources().getDisplayMetrics().widthPixels
                - leftPadding - rightPadding - itemSpacing * 2) / 3;
        itemHeight = itemWidth * 2 / 3;
    }

    /**
     * Matches the divisor of three used for the picture width.
     */
    public int getMaxImageCount() {
        return 3;
    }
}
