/*
 * Supplies pages for a pager of car images: each page is an ImageFragment built from one
 * CarImageEntity and the shared display options, with the listener registered on it. The page
 * count is the cached imageCount, which only the constructor, swapData and appendData refresh,
 * each before the pager is notified. saveState returns null, so this adapter hands the pager no
 * saved fragment state.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvino.qichebaojia.lib.api.data.CarImageEntity;
import com.solvino.qichebaojia.lib.serials.UpdateActivitiUi;
import com.solvino.qichebaojia.lib.serials.view.ImageFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ImageFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * 图片列表
     */
    private List<CarImageEntity> imageList;
    /**
     * 图片缓存策略
     */
    private DisplayImageOptions options;
    /**
     * updateui事件触发
     */
    private UpdateActivitiUi listener;
    /**
     * 元素数量
     */
    private volatile int imageCount;

    public ImageFragmentStatePagerAdapter(FragmentManager fm,
                                          List<CarImageEntity> imageList,
                                          DisplayImageOptions options,
                                          UpdateActivitiUi listener) {
        super(fm);
        this.imageList = imageList;
        this.options = options;
        this.listener = listener;
        imageCount = this.imageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment f = ImageFragment.newInstance(this.imageList.get(position), options);
        f.registerUpdateUiListner(listener);
        return f;
    }

    public CarImageEntity getItemData(int position) {
        return imageList.get(position);
    }

    @Override
    public int getCount() {
        return imageCount;
    }

    public void swapData(List<CarImageEntity> dat) {
        imageList.clear();
        imageList.addAll(dat);
        this.imageCount = imageList.size();
        notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void appendData(List<CarImageEntity> dat) {
        int appendStartIndex = imageList.size();
        // Rounds the current size down to a multiple of 30 and keeps only that prefix before
        // appending. For example, 65 items become 60 (65 % 30 = 5) and the new batch follows index
        // 59, while at 60 nothing is cut. imageList then refers to the subList view, and
        // imageCount is read from that view.
        appendStartIndex = appendStartIndex - (appendStartIndex % 30);
        imageList = imageList.subList(0, appendStartIndex);
        imageList.addAll(dat);
        this.imageCount = imageList.size();
        notifyDataSetChanged();
    }

}
