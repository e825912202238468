/*
 * Shows a swipeable photo gallery. onInflated reads the uri list and the start position from the
 * arguments, gives the uris to a PhotoPagerAdapter, and jumps to the start page. It also writes a
 * one-based "n/total" counter, and the page-change listener added in initListeners keeps that
 * counter current as the user swipes.
 */
package app.gallery;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

import java.util.List;

import cn.callalin.android.ui.framework.fragment.BaseFragment2;

import album.PhotoPagerAdapter;

public class PhotoGalleryFragment extends BaseFragment2 {

    private int currentPosition = 0;
    private int totalCount = 0;
    private ViewPager viewPager;
    private List<String> dataList;
    private TextView tvIndex;

    private PhotoPagerAdapter photoAdapter;

    @Override protected void onInflated(View contentView, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // If no arguments were set, or "uri_list" is missing, the size call below throws a
        // NullPointerException. A missing "default_position" reads as 0.
        dataList = bundle.getStringArrayList("uri_list");
        currentPosition = bundle.getInt("default_position");

        tvIndex = (TextView) contentView.findViewById(R.id.tv_index);
        viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);

        totalCount = dataList.size();

        photoAdapter = new PhotoPagerAdapter(dataList);
        viewPager.setAdapter(photoAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The counter is one-based: for 5 photos starting at position 0 it shows "1/5".
        tvIndex.setText((currentPosition + 1) + "/" + totalCount);

        // The listener is added after setCurrentItem, so the initial jump does not pass through
        // onPageSelected; the counter text is set directly above instead.
        initListeners();
    }

    @Override protected int getLayoutResId() {
        return R.layout.album__photo_gallery;
    }

    public void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting position 2 of 7 photos shows "3/7".
                tvIndex.setText((position + 1) + "/" + dataList.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public String getStatName() {
        return "查看大图片";
    }
}
