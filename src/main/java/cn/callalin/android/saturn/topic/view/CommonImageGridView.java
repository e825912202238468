/*
 * Lays out one ImageView per item of a list in rows, as in a grid of up to nine, with the column
 * count of each row taken from a replaceable ColumnHandler and image loading handed to a
 * replaceable ImageHandler. display() rebuilds the children with a placeholder image and keeps
 * each item's URL in the child's tag. onMeasure gives every child the same size, taken from the
 * first row's column count, and onLayout places the children left to right, wrapping rows and
 * asking the image handler to load each tag URL. The constructors install default handlers, and
 * the setters can replace them.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.topic.ImageItem;

import java.util.List;

/**
 * 图片网格(九宫格,六宫格)
 */
public class CommonImageGridView<T extends ImageItem> extends ViewGroup {
    /**
     * The list from the last display() call; it may be null or empty, in which case the grid has
     * no children.
     */
    private List<T> dataList;

    /**
     * Pixel sizes stay 0 until display() is called with data; that is safe because onMeasure and
     * onLayout return early while there are no children.
     */
    private int maxPixelWidth;
    private int presetPixelHeight;
    private int marginRight;
    private int marginTop;
    /**
     * Placement cursor for onLayout, reset to 0,0 on every layout pass.
     */
    private int lastTimeX = 0;// 上一次xy的偏移量
    private int lastTimeY = 0;
    // 默认加载后的占位图
    private int defaultImage = R.drawable.saturn__generic_loading;

    /**
     * When null, getColumnCount falls back to 2 columns.
     */
    private ColumnHandler columnHandler;
    private ImageHandler imageHandler;

    /**
     * 初始化布局
     */
    private void doCommonImageGridViewInit() {
        // Converts dp to pixels with the screen density: at density 3, 90dp becomes 270px and 5dp
        // becomes 15px.
        maxPixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getContext().getResources().getDisplayMetrics());
        presetPixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
        marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 调用columnHandler配置来决定列数
     *
     * @param rowIndex 行数
     * @return 当前行所对应的列数
     */
    private int getColumnCount(int count, int rowIndex) {
        if (columnHandler != null) {
            return columnHandler.getColumnCount(count, rowIndex);
        }
        LogUtils.warn();// log警告
        return 2;
    }

    private void initOnce() {
        imageHandler = new DefaultImageHandler();
        columnHandler = new DefaultColumnHandler();
    }

    private void onAfterInitImageView() {
        if (imageHandler != null)
            imageHandler.onAfterInitImageView(this);
    }

    private void onRequestImageUpdate(ImageView imageView, String imageUrl, int rowIndex, int columnIndex, int count) {
        if (imageHandler != null)
            imageHandler.onRequestImageUpdate(imageView, imageUrl, rowIndex, columnIndex, count);
    }

    /**
     * A null or empty list clears the grid; otherwise every child is discarded and rebuilt, one
     * per item, in list order.
     */
    public void display(List<T> dataList) {
        this.dataList = dataList;
        if (CheckUtils.isEmpty(dataList)) {
            removeAllViews();
            requestLayout();
        } else {
            doCommonImageGridViewInit();
            // The list is known not to be empty here, so count is simply the list size.
            int count = CheckUtils.isEmpty(dataList) ? 0 : dataList.size();
            removeAllViews();
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(getContext());
                // The URL travels in the tag so that onLayout can pass it to the image handler
                // without reading dataList again.
                imageView.setTag(dataList.get(i).getUrl());
                // 使用默认占位图
                imageView.setImageResource(defaultImage);
                this.addView(imageView);
            }
            // Runs once all children exist and before the layout pass that triggers image loading.
            onAfterInitImageView();
            requestLayout();
        }
    }

    public CommonImageGridView(Context context) {
        super(context);
        initOnce();
    }

    public CommonImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOnce();
    }

    public ColumnHandler getColumnHandler() {
        return columnHandler;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    public ImageHandler getImageHandler() {
        return imageHandler;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        // Children are placed relative to this view, starting at 0, and each new row resets x to 0.
        this.lastTimeX = 0;
        this.lastTimeY = 0;
        int rowIndex = 0;
        // The column count is asked per row; a row ends when i is a multiple of the current row's
        // count.
        int columnCount = getColumnCount(getChildCount(), rowIndex);
        for (int i = 0; i < getChildCount(); i++) {
            View imageView = getChildAt(i);
            if (i != 0 && i % columnCount == 0) {
                rowIndex++;
                // The next row starts below the previous child's measured height plus the vertical
                // gap.
                lastTimeY += marginTop + getChildAt(i - 1).getMeasuredHeight();
                lastTimeX = 0;
                // 更新行数，计算该行的列数
                columnCount = getColumnCount(getChildCount(), rowIndex);
            }
            imageView.layout(lastTimeX, lastTimeY, lastTimeX + imageView.getMeasuredWidth(), lastTimeY + imageView.getMeasuredHeight());
            this.lastTimeX += imageView.getMeasuredWidth() + marginRight;
            // 配置图片的网络加载
            onRequestImageUpdate((ImageView) imageView, (String) imageView.getTag(), rowIndex, i % columnCount, getChildCount());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {// 里面没有任何东西
            // With no children, the height is 0 unless the parent forces an exact size.
            this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }

        // Only row 0's column count is used here, so every child gets that row's cell size.
        int columnCount = getColumnCount(getChildCount(), 0);

        int totalMarginRight = (columnCount - 1) * marginRight;// 所有间距总大小
        totalMarginRight = totalMarginRight <= 0 ? 0 : totalMarginRight;
        // Example: width 1080, density 3, 3 columns: (1080 - 30) / 3 = 350, capped to 270, giving
        // a height of 270 / 270 * 240 = 240.
        int childWidth = (MeasureSpec.getSize(widthMeasureSpec) - totalMarginRight) / columnCount; // 均分像素
        childWidth = maxPixelWidth <= childWidth ? maxPixelWidth : childWidth;
        int childHeight = (int) (childWidth * 1.0f / maxPixelWidth * presetPixelHeight);

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Adding the EXACTLY mode bits to the size forms an exact measure spec for each child.
            childView.measure(childWidth + MeasureSpec.EXACTLY, childHeight + MeasureSpec.EXACTLY);
        }

        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int scrennHeight = 0;

        if (getChildCount() <= columnCount) {
            scrennHeight = childHeight;
        } else {
            int column = 0;
            // Rounds up: 5 children in 3 columns give 2 rows, so the height is 2 * childHeight +
            // marginTop.
            if (getChildCount() % columnCount > 0) {
                column = getChildCount() / columnCount + 1;
            } else {
                column = getChildCount() / columnCount;
            }
            scrennHeight = childHeight * column;
            scrennHeight += (column - 1) * marginTop;
        }
        setMeasuredDimension(screenWidth, scrennHeight);
    }

    public void setColumnHandler(ColumnHandler columnHandler) {
        this.columnHandler = columnHandler;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setImageHandler(ImageHandler imageHandler) {
        this.imageHandler = imageHandler;
    }

    /**
     * 默认列数据的配置
     */
    public static class DefaultColumnHandler implements ColumnHandler {
        @Override
        public int getColumnCount(int count, int rowIndex) {
            // Only a count of exactly 4 gives a 2x2 grid; every other count, including 1 to 3,
            // uses 3 columns.
            if (count > 3 && count <= 4) {
                return 2;
            }
            return 3;
        }
    }

    public static class DefaultImageHandler implements ImageHandler {

        @Override
        public void onAfterInitImageView(ViewGroup parent) {

        }

        @Override
        public void onRequestImageUpdate(ImageView imageView, String imageUrl, int rowIndex, int columnIndex, int count) {
            // A null URL leaves the placeholder image in place.
            if (imageUrl != null) {
                ImageUtils.getImageLoader().displayImage(imageUrl, imageView);
            }
        }
    }
}
