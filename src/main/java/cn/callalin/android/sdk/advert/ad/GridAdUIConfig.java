/*
 * Holds grid ad UI settings carried in AdOptions: a style resource id, default cell models and a
 * filter for cells. AdItemViewGridImpl reads the style id when the options carry this type.
 */
package cn.callalin.android.sdk.advert.ad;

import android.support.annotation.StyleRes;

import gridmodel.GridItemViewModel;

import java.util.List;

/**
 * 九宫格UI配置
 */
public class GridAdUIConfig implements AdUIConfig {

    /**
     * Stays 0 until setStyleId is called.
     */
    private int styleId;
    private List<GridItemViewModel> defaultGridItemViewModels;
    private GridItemFilter gridItemFilter;

    public List<GridItemViewModel> getDefaultGridItemViewModels() {
        return defaultGridItemViewModels;
    }

    /**
     * 配置九宫格广告默认展示的数据源
     *
     * @param defaultGridItemViewModels 九宫格广告数据源
     */
    public void setDefaultGridItemViewModels(List<GridItemViewModel> defaultGridItemViewModels) {
        this.defaultGridItemViewModels = defaultGridItemViewModels;
    }

    public int getStyleId() {
        return styleId;
    }

    /**
     * 配置九宫格广告的样式ID，参考GridAdStyle类
     *
     * @param styleId 样式ID
     */
    public void setStyleId(@StyleRes int styleId) {
        this.styleId = styleId;
    }

    public void setGridItemFilter(GridItemFilter gridItemFilter) {
        this.gridItemFilter = gridItemFilter;
    }

    public GridItemFilter getGridItemFilter() {
        return gridItemFilter;
    }

    /**
     * Callback that filters grid cells: it receives the default models and the ad handlers, and
     * returns the models to show.
     */
    public interface GridItemFilter {

        /**
         * 九宫格单项过滤
         *
         * @param imageList 默认图片数据
         * @param adItemHandlers 广告数据
         * @return 过滤后的图片&数据
         */
        List<GridItemViewModel> filterItems(List<GridItemViewModel> imageList, List<AdItemHandler> adItemHandlers);
    }
}
