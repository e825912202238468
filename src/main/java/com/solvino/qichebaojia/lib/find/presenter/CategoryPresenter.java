/*
 * Drives the hot-category pager in the find header. preBind builds a fixed list of six labels, and
 * bind attaches a FindHotCategoryStatePagerAdapter over that list to the view's pager, then links
 * the page indicator to it. preBind must run before bind, because bind hands hotLabelList to the
 * adapter and that field stays null until initHotLabels runs. bind ignores its data argument and
 * does its work only while the pager has no adapter.
 */
package com.solvino.qichebaojia.lib.find.presenter;

import android.support.v4.app.FragmentManager;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.chexingku.adapter.FindHotCategoryStatePagerAdapter;
import com.solvino.qichebaojia.lib.find.view.CategoryView;

import java.util.ArrayList;

public class CategoryPresenter extends BasePresenter<CategoryView, Object> {

    /**
     * Used only to build the pager adapter in bind.
     */
    FragmentManager fragmentManager;
    ArrayList<LabelEntity> hotLabelList;

    public CategoryPresenter(FragmentManager fragmentManager, CategoryView view) {
        super(view);
        this.fragmentManager = fragmentManager;

    }

    @Override
    public void preBind() {
        super.preBind();
        initHotLabels();
    }

    @Override
    public void bind(Object data) {
        // The guard makes repeated bind calls harmless: the adapter and indicator are wired on the
        // first call, and later calls keep the existing pages.
        if (view.getCategoryViewPager().getAdapter() == null) {
            FindHotCategoryStatePagerAdapter adapter = new FindHotCategoryStatePagerAdapter(
                    fragmentManager,
                    hotLabelList);
            view.getCategoryViewPager().setAdapter(adapter);
            // The indicator is linked after setAdapter, so it sees a pager that already has its
            // adapter.
            view.getIndicatorCategory().setViewPager(view.getCategoryViewPager());
        }
    }

    /**
     * Builds a new hotLabelList on each call, replacing any earlier list, and returns it. Each
     * label gets a position index from 0 to 5, a string id, a name, a description and a drawable.
     * The ids do not follow index order (index 3 has id "95" and index 4 has id "94"), so code
     * must not derive one from the other.
     */
    public ArrayList<LabelEntity> initHotLabels() {
        hotLabelList = new ArrayList<>();
        LabelEntity labelEntity1 = new LabelEntity();
        labelEntity1.setIndex(0);
        labelEntity1.setId("91");
        labelEntity1.setName("硬派越野");
        labelEntity1.setDescription("花样疯狂");
        labelEntity1.setImageUrlId(R.drawable.bj__ic_cxk_find_category_suv);

        LabelEntity labelEntity2 = new LabelEntity();
        labelEntity2.setIndex(1);
        labelEntity2.setId("92");
        labelEntity2.setName("顶级商务");
        labelEntity2.setDescription("装X带你飞");
        labelEntity2.setImageUrlId(R.drawable.bj__ic_cxk_find_category_bussiness);

        LabelEntity labelEntity3 = new LabelEntity();
        labelEntity3.setIndex(2);
        labelEntity3.setId("93");
        labelEntity3.setName("激情少年");
        labelEntity3.setDescription("青少年首选");
        labelEntity3.setImageUrlId(R.drawable.bj__ic_cxk_find_category_passion);

        LabelEntity labelEntity4 = new LabelEntity();
        labelEntity4.setIndex(3);
        labelEntity4.setId("95");
        labelEntity4.setName("高贵少妇");
        labelEntity4.setDescription("小资女最爱");
        labelEntity4.setImageUrlId(R.drawable.bj__ic_cxk_find_category_female);

        LabelEntity labelEntity5 = new LabelEntity();
        labelEntity5.setIndex(4);
        labelEntity5.setId("94");
        labelEntity5.setName("文艺女生");
        labelEntity5.setDescription("娴雅我最爱");
        labelEntity5.setImageUrlId(R.drawable.bj__ic_cxk_find_category_wenyi);

        LabelEntity labelEntity6 = new LabelEntity();
        labelEntity6.setIndex(5);
        labelEntity6.setId("96");
        labelEntity6.setName("任性屌丝");
        labelEntity6.setDescription("亲民亦实惠");
        labelEntity6.setImageUrlId(R.drawable.bj__ic_cxk_find_category_diaosi);

        // Adding the labels in this order makes each label's list position equal its setIndex
        // value.
        hotLabelList.add(labelEntity1);
        hotLabelList.add(labelEntity2);
        hotLabelList.add(labelEntity3);
        hotLabelList.add(labelEntity4);
        hotLabelList.add(labelEntity5);
        hotLabelList.add(labelEntity6);
        return hotLabelList;
    }

}
