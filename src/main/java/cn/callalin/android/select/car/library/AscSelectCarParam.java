package cn.callalin.android.select.car.library;

import android.os.Bundle;

import java.io.Serializable;

import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;

/**
 * 选车页参数
 */
public class AscSelectCarParam implements Serializable {
    private boolean showAllModel;
    private boolean multiSelect;
    private boolean showRecent;
    private boolean showAllBrand;
    private boolean showSearch;
    private boolean showAllSerial;
    private int selectDepth = 2;

    public static AscSelectCarParam create() {
        return new AscSelectCarParam();
    }

    public AscSelectCarParam showAllModel(boolean show) {
        this.showAllModel = show;
        return this;
    }

    public AscSelectCarParam multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public AscSelectCarParam showRecent(boolean show) {
        this.showRecent = show;
        return this;
    }

    public AscSelectCarParam showAllBrand(boolean show) {
        this.showAllBrand = show;
        return this;
    }

    public AscSelectCarParam showSearch(boolean show) {
        this.showSearch = show;
        return this;
    }

    /**
     * 0 选到品牌，1 选到车系，2 选到车型
     */
    public AscSelectCarParam selectDepth(int depth) {
        this.selectDepth = depth;
        return this;
    }

    public AscSelectCarParam showAllSerial(boolean show) {
        this.showAllSerial = show;
        return this;
    }

    Bundle toBundle() {
        ApSelectCarParametersBuilder.SelectDepth depth = ApSelectCarParametersBuilder.SelectDepth.values()[
                Math.max(0, Math.min(selectDepth, ApSelectCarParametersBuilder.SelectDepth.values().length - 1))];
        Bundle bundle = new ApSelectCarParametersBuilder()
                .withSelectDepth(depth)
                .withShowAllSerials(showAllSerial)
                .getBundle();
        bundle.putBoolean("isShowAllModels", showAllModel);
        bundle.putBoolean("isMultiSelect", multiSelect);
        bundle.putBoolean("isShowRecent", showRecent);
        bundle.putBoolean("isShowAllBrand", showAllBrand);
        bundle.putBoolean("isShowSearch", showSearch);
        return bundle;
    }
}
