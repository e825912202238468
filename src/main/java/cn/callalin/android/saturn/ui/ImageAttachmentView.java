package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖附图：按行排开的缩略图，末尾一个“添加”格；点缩略图删除
 */
public class ImageAttachmentView extends LinearLayout {
    private static final int DEFAULT_PER_ROW = 4;

    private final List<ImageUploadData> imageUploadDataList = new ArrayList<ImageUploadData>();
    private boolean equally = true;
    private int maxImageSizePerPage;
    private int maxPhotoCount = 9;
    private OnClickListener selectImageClickListener;

    public ImageAttachmentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        refresh();
    }

    public void setEqually(boolean equally) {
        this.equally = equally;
        refresh();
    }

    /**
     * 每行的格数，0 为默认 4 格
     */
    public void setMaxImageSizePerPage(int maxImageSizePerPage) {
        this.maxImageSizePerPage = maxImageSizePerPage;
        refresh();
    }

    public void setMaxPhotoCount(int maxPhotoCount) {
        this.maxPhotoCount = maxPhotoCount;
        refresh();
    }

    public void setSelectImageClickListener(OnClickListener selectImageClickListener) {
        this.selectImageClickListener = selectImageClickListener;
        refresh();
    }

    public int getRemainingCount() {
        return Math.max(0, maxPhotoCount - imageUploadDataList.size());
    }

    public List<ImageUploadData> getImageUploadDataList() {
        return imageUploadDataList;
    }

    /**
     * 相册选回的图片（本地路径）加在后面，超出上限的不要
     */
    public void parseImageResult(Intent intent, int requestCode, int resultCode) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        List<String> paths = intent.getStringArrayListExtra("image_selected");
        if (CheckUtils.isNotEmpty(paths)) {
            for (String path : paths) {
                if (getRemainingCount() == 0) {
                    break;
                }
                ImageUploadData data = new ImageUploadData();
                data.path = path;
                imageUploadDataList.add(data);
            }
        }
        refresh();
    }

    /**
     * 已在服务器上的图片（如编辑时带回的），uploaded 为 true 时不再上传
     */
    public void addUploadData(String url, int width, int height, boolean uploaded) {
        ImageUploadData data = new ImageUploadData();
        data.url = url;
        data.width = width;
        data.height = height;
        data.uploaded = uploaded;
        imageUploadDataList.add(data);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int perRow = maxImageSizePerPage > 0 ? maxImageSizePerPage : DEFAULT_PER_ROW;
        int cellSize = CheckUtils.dipToPx(72);
        List<View> cells = new ArrayList<View>();
        for (final ImageUploadData data : imageUploadDataList) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setBackgroundColor(Color.parseColor("#DDDDDD"));
            if (data.path != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                cell.setImageBitmap(BitmapFactory.decodeFile(data.path, options));
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUploadDataList.remove(data);
                    refresh();
                }
            });
            cells.add(cell);
        }
        if (getRemainingCount() > 0) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(28);
            add.setTextColor(Color.parseColor("#666666"));
            add.setBackgroundColor(Color.parseColor("#F0F0F0"));
            add.setGravity(Gravity.CENTER);
            add.setOnClickListener(selectImageClickListener);
            cells.add(add);
        }
        LinearLayout row = null;
        for (int i = 0; i < cells.size(); i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(equally ? perRow : 0);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LayoutParams params = equally ? new LayoutParams(0, cellSize, 1) : new LayoutParams(cellSize, cellSize);
            params.setMargins(4, 4, 4, 4);
            row.addView(cells.get(i), params);
        }
    }

    /**
     * 一张附图：本地路径，或上传后的地址与宽高
     */
    public static class ImageUploadData {
        public String path;
        public String url;
        public int width;
        public int height;
        public boolean uploaded;
    }
}
