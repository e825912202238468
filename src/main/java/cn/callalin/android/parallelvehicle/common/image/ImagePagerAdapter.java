package cn.callalin.android.parallelvehicle.common.image;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.parallelvehicle.model.entity.CarImageEntity;
import cn.callalin.android.parallelvehicle.model.entity.ImageDetailModel;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;

import java.util.List;

/**
 * The pages of the picture viewer, one a picture of the model's categories in turn. A page whose
 * picture has not loaded yet (null) is reported to the MissedListener; a tap on a page to the
 * ToggleListener.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final ImageDetailModel model;
    private ToggleListener toggleListener;
    private MissedListener missedListener;

    public interface ToggleListener {
        void onImageClick(int position, View view);
    }

    public interface MissedListener {
        void onImageMissed(int position, int categoryId, int positionInCategory);
    }

    public ImagePagerAdapter(ImageDetailModel model) {
        this.model = model;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setMissedListener(MissedListener missedListener) {
        this.missedListener = missedListener;
    }

    public ImageDetailModel getModel() {
        return model;
    }

    public CarImageEntity getImageAt(int position) {
        return model.getImageForPostion(position);
    }

    public int getPositionOf(CarImageEntity entity) {
        return model.getAllImageList().indexOf(entity);
    }

    public int getCategoryIdByPosition(int position) {
        return model.getCategoryIdByPosition(position);
    }

    public List<CarImageEntity> getImageListByCategory(int categoryId) {
        return model.getImageListByCategory(categoryId);
    }

    /** Puts the loaded pictures in their category from start on and redraws the pages. */
    public void updateImages(List<CarImageEntity> imageList, int categoryId, long start) {
        if (model.update(imageList, categoryId, start)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return model.getImageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        CarImageEntity entity = getImageAt(position);
        if (entity != null && entity.getImage() != null) {
            ImageUtils.displayImage(image, entity.getImage().getBigUrl());
        } else if (missedListener != null) {
            int categoryId = getCategoryIdByPosition(position);
            missedListener.onImageMissed(position, categoryId, position - model.getCategoryOffset(categoryId));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleListener != null) {
                    toggleListener.onImageClick(position, v);
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
