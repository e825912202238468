package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A form cell for photos (e.g. an identity card or a licence), picked from the device's pictures
 * (up to the max count) or given as the addresses already uploaded; the first one shows in the cell.
 */
public class CarImageCollector extends ImageCollectorItem {
    private final int layoutRes;
    private final List<String> imageUrls = new ArrayList<String>();
    private int maxImageCount = 1;
    private int defaultImageRes;
    private ImageView imageView;

    public CarImageCollector(Activity context, String title, FragmentManager fragmentManager) {
        this(context, R.layout.piv__collector_image_cell, title, fragmentManager);
    }

    public CarImageCollector(Activity context, int layoutRes, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager);
        this.layoutRes = layoutRes;
    }

    public CarImageCollector setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
        return this;
    }

    public CarImageCollector setDefaultImageRes(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
        return this;
    }

    public CarImageCollector setImages(List<String> urls) {
        imageUrls.clear();
        if (urls != null) {
            for (String url : urls) {
                if (url != null) {
                    imageUrls.add(url);
                }
            }
        }
        return this;
    }

    public CarImageCollector setDefaultImage(int defaultImageRes) {
        return setDefaultImageRes(defaultImageRes);
    }

    public CarImageCollector setMaxCount(int maxCount) {
        return setMaxImageCount(maxCount);
    }

    public ArrayList<String> getImageList() {
        return new ArrayList<String>(imageUrls);
    }

    public void setImageUrls(List<String> urls) {
        imageUrls.clear();
        if (urls != null) {
            for (String url : urls) {
                if (url != null && imageUrls.size() < maxImageCount) {
                    imageUrls.add(url);
                }
            }
        }
        if (imageView != null) {
            showImage();
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public String getDisplayText() {
        return imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    @Override
    protected View createCellView(LayoutInflater inflater, ViewGroup parent) {
        View cell = inflater.inflate(layoutRes, parent, false);
        imageView = (ImageView) cell.findViewById(R.id.iv_collector_image);
        return cell;
    }

    @Override
    protected void bindCellView(View cellView) {
        showImage();
    }

    private void showImage() {
        String url = getDisplayText();
        if (url == null) {
            imageView.setImageResource(defaultImageRes);
        } else if (url.startsWith("http")) {
            ImageUtils.displayImage(imageView, url);
        } else {
            imageView.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public void onCellClick() {
        launchIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            if (imageUrls.size() >= maxImageCount) {
                imageUrls.remove(0);
            }
            imageUrls.add(data.getData().toString());
            if (imageView != null) {
                showImage();
            }
            notifyCollectorChanged();
        }
    }
}
