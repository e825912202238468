/*
 * Fills the header of the car library brand page: an entry grid, a row of hot series and two rows
 * of car tags. Each section goes on a RecyclerView taken from the view, with a GridLayoutManager
 * whose span count equals the item count, so every item in a section shares one row. The
 * two-argument bind reads built-in JSON from assets, keeps three random hot series and hands the
 * model to the three-argument bind. Tag clicks record a statistics event. They then open either a
 * tag-based car selection page or a label result page, which receives every tag, the colors from
 * getLabelColors and the clicked tag's index.
 */
package com.solvino.qichebaojia.lib.carmodels.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.data.BrandHeaderModel;
import com.solvino.qichebaojia.lib.api.data.CarTagEntity;
import com.solvino.qichebaojia.lib.api.data.EntryEntity;
import com.solvino.qichebaojia.lib.api.data.HotSerialEntity;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.carmodels.adapter.CarTagAdapter;
import com.solvino.qichebaojia.lib.carmodels.adapter.EntryAdapter;
import com.solvino.qichebaojia.lib.carmodels.adapter.HotSerialAdapter;
import com.solvino.qichebaojia.lib.carmodels.view.BrandHeaderView;
import com.solvino.qichebaojia.lib.chexingku.label.XuancheLabelResultActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.xuanche.DuiHaoXuanCheActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BrandHeaderPresenter extends BasePresenter<BrandHeaderView, BrandHeaderModel> {


    public BrandHeaderPresenter(BrandHeaderView view) {
        super(view);
    }

    /**
     * Binds nothing; the header needs the price bounds, so callers use the overloads that take
     * them.
     */
    @Override
    public void bind(BrandHeaderModel model) {

    }

    /**
     * The price bounds are passed unchanged to EntryAdapter. A null model leaves the views as they
     * were.
     */
    public void bind(BrandHeaderModel model, final String limitPriceMin, final String limitPriceMax) {
        if (model != null) {

            // 绑定入口数据
            List<EntryEntity> homeTag = model.getHomeTag();
            // The span count equals the entry count, which places all entries in a single row of
            // equal-width columns.
            GridLayoutManager layoutManagerForEntryLeft = new GridLayoutManager(getActivity(), homeTag.size());
            view.getEntryView().setLayoutManager(layoutManagerForEntryLeft);
            ViewGroup.LayoutParams layoutParams = view.getEntryView().getLayoutParams();
            // Row heights here and in the other sections are fixed in dp and converted to pixels
            // for the screen density.
            layoutParams.height = DisplayUtils.dip2px(87);
            view.getEntryView().setLayoutParams(layoutParams);
            EntryAdapter leftEntryAdapter = new EntryAdapter(homeTag, limitPriceMin, limitPriceMax);
            view.getEntryView().setAdapter(leftEntryAdapter);

            // 绑定热门车数据
            List<HotSerialEntity> hotSerial = model.getHotSerial();
            GridLayoutManager layoutManagerForHotCar = new GridLayoutManager(getActivity(), hotSerial.size());
            view.getHotSerialView().setLayoutManager(layoutManagerForHotCar);
            ViewGroup.LayoutParams layoutParams1 = view.getHotSerialView().getLayoutParams();
            layoutParams1.height = DisplayUtils.dip2px(135);
            view.getHotSerialView().setLayoutParams(layoutParams1);
            HotSerialAdapter hotSerialAdapter = new HotSerialAdapter(hotSerial);
            view.getHotSerialView().setAdapter(hotSerialAdapter);

            // 绑定对号标签数据
            final List<CarTagEntity> duihao = model.getDuihao();
            GridLayoutManager layoutManagerForDuihao = new GridLayoutManager(getActivity(), duihao.size());
            view.getCarDuihaoTagsView().setLayoutManager(layoutManagerForDuihao);
            view.getCarDuihaoTagsView().getLayoutParams().height = DisplayUtils.dip2px(32);
            CarTagAdapter carTagAdapter1 = new CarTagAdapter(duihao, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 统计标签点击事件
                    StatisticsUtil.onEvent(getActivity(), "首页-车型库点击对号标签");
                    // The clicked view is expected to carry its CarTagEntity as its tag, as
                    // CarTagItemPresenter.bind sets it. This is how one shared listener knows
                    // which tag was clicked.
                    CarTagEntity carTag = (CarTagEntity) v.getTag();
                    DuiHaoXuanCheActivity.start(getActivity(), carTag.getLabelId(), carTag.getLabelName());
                }
            });
            view.getCarDuihaoTagsView().setAdapter(carTagAdapter1);

            // 绑定标签数据
            final List<CarTagEntity> biaoqian = model.getBiaoqian();
            GridLayoutManager layoutManagerForBiaoqian = new GridLayoutManager(getActivity(), biaoqian.size());
            view.getCarTagsView().setLayoutManager(layoutManagerForBiaoqian);
            view.getCarTagsView().getLayoutParams().height = DisplayUtils.dip2px(32);
            CarTagAdapter carTagAdapter2 = new CarTagAdapter(biaoqian, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 统计标签点击事件
                    StatisticsUtil.onEvent(getActivity(), "首页-车型库点击最选车标签");

                    CarTagEntity carTag = (CarTagEntity) view.getTag();
                    // 跳转到标签选车结果页
                    List<LabelEntity> labels = new ArrayList<>();
                    List<String> colors = getLabelColors(biaoqian.size());
                    int labelIndex = 0;
                    for (int i = 0; i < biaoqian.size(); i++) {
                        // Each label takes its list position as its index and the tag id as a
                        // string; the other arguments are fixed values.
                        labels.add(new LabelEntity("", biaoqian.get(i).getLabelId() + "", -1, i, biaoqian.get(i).getLabelName()));
                        // Keeps the last position whose id matches the clicked tag and defaults to
                        // 0; e.g. ids [5, 8, 9] with 8 clicked give labelIndex 1.
                        labelIndex = biaoqian.get(i).getLabelId() == carTag.getLabelId() ? i : labelIndex;
                    }
                    XuancheLabelResultActivity.start(getActivity(), labels, colors, labelIndex);

                }
            });
            view.getCarTagsView().setAdapter(carTagAdapter2);

        }
    }

    public void bind(final String limitPriceMin, final String limitPriceMax) {
        try {
            // Loads the header data from a bundled asset. Any failure in reading, parsing or
            // binding is logged and swallowed, which leaves the header unbound.
            String text = FileUtils.readAsset("builtindata/get-home-data");
            BrandHeaderModel model = JSON.toJavaObject(JSON.parseObject(text), BrandHeaderModel.class);
            // 避免总车型源过多，这里取从热门车型集合中，取出三个数据，然后列表显示为一行
            model.setHotSerial(getRandomItems(model.getHotSerial(), 3));
            bind(model, limitPriceMin, limitPriceMax);
        } catch (Exception e) {
            Logger.logException("Exception", e);
        }
    }

    /**
     * 获取标签颜色值
     */
    final List<String> getLabelColors(int count) {
        // Returns a new list holding the first count of nine fixed colors, in order. count must be
        // between 0 and 9, since subList throws outside that range.
        List<String> colorlist = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        colorlist.add("#66fe664e");
        colorlist.add("#66b9c056");
        colorlist.add("#6635d28f");
        colorlist.add("#66699af6");
        colorlist.add("#66f36f9e");
        colorlist.add("#66f8d448");
        colorlist.add("#6676cf4f");
        colorlist.add("#669984eb");
        colorlist.add("#6629c0df");
        // Copies into a fresh list, so callers get an independent list rather than a view of
        // colorlist.
        colors.addAll(colorlist.subList(0, count));
        return colors;
    }

    /**
     * 获取随机指定数量的item
     */
    private List<HotSerialEntity> getRandomItems(List<HotSerialEntity> hotSerial, int size) {
        // The constructor argument is only an initial capacity; the loop below, not the set,
        // limits the result to size items.
        HashSet<HotSerialEntity> randomHotSerialEntity = new HashSet(size);
        // Draws random indices until size distinct entities are collected, so the source list must
        // hold at least size distinct entities for the loop to end. HashSet drops duplicates using
        // the entity's equals and hashCode. The returned order follows hash iteration, not source
        // order.
        while (randomHotSerialEntity.size() < size) {
            // Math.random() lies in [0, 1), so the index runs from 0 to the list size minus one;
            // e.g. 0.74 with 10 items picks index 7.
            randomHotSerialEntity.add(hotSerial.get((int) (Math.random() * hotSerial.size())));
        }
        return new ArrayList<>(randomHotSerialEntity);
    }
}
