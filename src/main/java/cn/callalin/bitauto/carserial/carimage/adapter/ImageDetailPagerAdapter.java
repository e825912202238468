/*
 * Serves a pager of full-size images, with one fragment per entity built from the entity URL
 * rewritten with size code 14. The list is held by reference and grown in place at either end, and
 * neither method tells the pager to refresh.
 */
package cn.callalin.bitauto.carserial.carimage.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.carserial.carimage.ImageDetailItemFragment;
import cn.callalin.bitauto.data.ImageEntity;
import cn.callalin.bitauto.utils.PictureUtil;

import java.util.List;

public class ImageDetailPagerAdapter extends FragmentStatePagerAdapter {
    List<ImageEntity> imageEntityList;

    public ImageDetailPagerAdapter(FragmentManager fm, List<ImageEntity> imageEntityList) {
        super(fm);
        this.imageEntityList = imageEntityList;
    }

    @Override
    public ImageDetailItemFragment getItem(int position) {
        return ImageDetailItemFragment.newInstance(PictureUtil.replaceImageUrlSize(imageEntityList.get(position).getUrl(), 14));
    }

    @Override
    public int getCount() {
        return imageEntityList.size();
    }

    public void insertPreData(List<ImageEntity> data) {
        // Prepending shifts every existing index by data.size(): with the pager on page 3,
        // inserting 5 entities puts that same image at page 8.
        imageEntityList.addAll(0, data);
    }

    public void appendNextData(List<ImageEntity> data) {
        imageEntityList.addAll(data);
    }

    public ImageEntity getItemData(int position){
        return CollectionUtils.isEmpty(imageEntityList) || position >= imageEntityList.size() ? null : imageEntityList.get(position);
    }
}
