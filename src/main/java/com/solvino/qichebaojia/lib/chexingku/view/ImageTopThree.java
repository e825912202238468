/*
 * Shows a car serial's photos as a swipeable pager of per-category picture groups, with a dot
 * indicator, a total-count label and a "more" button. setData builds one group fragment for each
 * first-level category. Each fragment gets the serial id, the category id and the category entity
 * in its arguments, plus a reference back to this view. setData then binds the adapter to the
 * pager and the indicator. Clicks on the more button go to the registered OnClickListener, and
 * getOnClickListener exposes that listener to other code.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarImageCategoryEntity;
import com.solvino.qichebaojia.lib.api.data.CarImageListCategoryResultEntity;
import com.solvino.qichebaojia.lib.serials.ShiPaiTuPianGroupFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型详情顶部图片
 */
public class ImageTopThree extends LinearLayout {
    private ViewPager pagerPic;
    private CirclePageIndicator indicatorPic;
    private TextView tvImageCount;
    private TextView btnMoreImage;

    /**
     * One listener for both callbacks; while it is null, clicks on the more button do nothing.
     */
    OnClickListener onClickListener;

    public ImageTopThree(Context context) {
        super(context);
        init(null);
    }

    public ImageTopThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageTopThree(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Inflates the layout into this LinearLayout itself, so the findViewById lookups must come
     * after the inflate; attrs is not read.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_view_image_top_three, this);
        pagerPic = (ViewPager) findViewById(R.id.pagerPic);
        indicatorPic = (CirclePageIndicator) findViewById(R.id.indicatorPic);
        tvImageCount = (TextView) findViewById(R.id.tvImageCount);
        btnMoreImage = (TextView) findViewById(R.id.btnMoreImage);

        // The field is read at click time, so a listener set after construction still gets the
        // click.
        btnMoreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onMoreClick();
                }
            }
        });
    }

    /**
     * 设置数据
     * @param serialId 车系编号
     * @param data 车系下分类图片数量结果
     */
    public void setData(int serialId, CarImageListCategoryResultEntity data,FragmentManager fm) {
        // The whole view is hidden in three cases: null data, an image count of zero or less, or
        // an empty first-category list.
        if(data != null){
            if(data.getImageCount()<=0){
                setVisibility(GONE);
            }else{
                tvImageCount.setText("共"+data.getImageCount()+"张图片");
                ItemPagerAdapter adapter = new ItemPagerAdapter(fm);
                List<CarImageCategoryEntity> arrCar = data.getFirstCategoryLists();
                List<TabFragment> list = new ArrayList<TabFragment>();

                // Hiding here does not stop the steps below, so an empty list still leaves the
                // pager with an adapter that has no pages.
                if(arrCar.size()==0){
                    setVisibility(GONE);
                }
                // One page per category, in list order; for example, three categories give three
                // pages and three indicator dots.
                for (CarImageCategoryEntity obj : arrCar) {
                    ShiPaiTuPianGroupFragment fragment = new ShiPaiTuPianGroupFragment();
                    fragment.setImageTopThree(this);
                    Bundle bundle = new Bundle();
                    bundle.putInt("serialId",serialId);
                    bundle.putInt("categoryId",obj.getFirstCategoryId());
                    // putSerializable requires the category entity type to be Serializable.
                    bundle.putSerializable("catePic",obj);
                    fragment.setArguments(bundle);
                    list.add(fragment);
                }
                adapter.setFragments(list);
                pagerPic.setAdapter(adapter);
                // The indicator is bound after the adapter is set, so it takes its page count from
                // the filled pager.
                indicatorPic.setViewPager(pagerPic);
            }
        }else{
            setVisibility(GONE);
        }


    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public interface OnClickListener {
        public void onItemClick(int position, String title, int serialId, int categoryId, int tuJiId);
        public void onMoreClick();
    }
}
