package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * What an item view gets when it is set up for an item.
 */
public final class AdItemSetup {

    private AdItemSetup() {
    }

    public static class AdItemSetupParams {
        public final Ad ad;

        public AdItemSetupParams(Ad ad) {
            this.ad = ad;
        }
    }

    /**
     * Setup that brings the grid cells to show instead of one cell per item.
     */
    public static class AdItemSetupParamsWithData extends AdItemSetupParams {
        private final java.util.List<gridmodel.GridItemViewModel> dataList;

        public AdItemSetupParamsWithData(Ad ad, java.util.List<gridmodel.GridItemViewModel> dataList) {
            super(ad);
            this.dataList = dataList;
        }

        public java.util.List<gridmodel.GridItemViewModel> getDataList() {
            return dataList;
        }
    }
}
