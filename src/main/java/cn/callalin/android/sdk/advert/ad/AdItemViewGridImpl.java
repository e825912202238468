/*
 * Lays out a grid ad as rows of equal-width cells, rebuilt in code on each setup. The style comes
 * from a GridAdUIConfig in the options, or from a default style, and gives the cells per row, the
 * paddings and the row spacing. The cell models come from the ad's grid template; if that is
 * empty, they come from data passed with the setup, and otherwise from one handler per item of the
 * ad. The last row is filled with empty cells, and one view report covers every item of the ad.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.view.HorizontalGridLinearLayout;

import gridmodel.GridItemViewModel;
import gridstyle.GridAdStyle;
import gridview.GridItemView;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemViewGridImpl extends AdItemView {

    /**
     * The style for the current setup, read by every cell binding and padding step; release sets
     * it to null.
     */
    private GridAdStyle gridStyle;

    public AdItemViewGridImpl(Context context) {
        super(context);
    }

    public AdItemViewGridImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemViewGridImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, AdOptions adOptions, AdItemSetup.AdItemSetupParams setupParams) {
        super.setUpAdParams(context, adViewInnerId, ad, item, adOptions, setupParams);
        // A reused view drops the grid of its previous item.
        removeAllViews();

        // A null ad leaves the view empty after the removal above.
        if (ad != null) {
            parseStyleConfig(adOptions);

            int capacity = gridStyle.gridAd_row_items_count;
            // A style count of 0 falls back to three cells per row.
            if (capacity == 0)
                capacity = 3;

            List<GridItemViewModel> viewModelList = prepareDataList(setupParams);
            // With no models the view stays empty and no rows are built.
            if (CollectionUtils.isEmpty(viewModelList))
                return;

            createAllItems(context, capacity, viewModelList);

        }
    }

    private List<GridItemViewModel> prepareDataList(AdItemSetup.AdItemSetupParams setupParams) {
        List<GridItemViewModel> viewModelList = new ArrayList<>();
        // The grid template wins whenever it has entries; the other two sources are used only when
        // it is empty or missing.
        if (ad != null && ad.getGridTemp() != null && CollectionUtils.isNotEmpty(ad.getGridTemp())) {
            viewModelList.addAll(ad.getGridTemp());
        }

        if (!CollectionUtils.isNotEmpty(viewModelList)) {
            // Data passed with the setup replaces per-item handlers whenever the params carry a
            // data list; a null data list gives an empty result rather than falling through to
            // handlers.
            if (setupParams instanceof AdItemSetup.AdItemSetupParamsWithData) {
                AdItemSetup.AdItemSetupParamsWithData paramsWithData = (AdItemSetup.AdItemSetupParamsWithData) setupParams;
                if (paramsWithData.getDataList() != null) {
                    viewModelList.addAll(paramsWithData.getDataList());
                }
            } else {
                // Reads the ad from the setup params rather than from this view's field, and each
                // handler becomes a model with a null second argument.
                List<AdItemHandler> handlerList = setupParams.ad.createAdItemHandlers(adViewInnerId, adOptions);
                for (AdItemHandler handler : handlerList) {
                    viewModelList.add(new GridItemViewModel(handler, null));
                }
            }
        }
        return viewModelList;
    }

    private void createAllItems(Context context, int size, List<GridItemViewModel> viewModelList) {
        LinearLayout layout = createRootLayout();

        LinearLayout rowLayout = null;
        int i = 0;
        int spaceCount = viewModelList.size();
        for (GridItemViewModel viewModelItem : viewModelList) {
            // A new row starts at each multiple of size; with size 3, rows begin at items 0, 3 and
            // 6.
            if (i % size == 0) {
                rowLayout = createRow(context, layout, i);
            }

            attachItem(i, size, spaceCount, rowLayout, viewModelItem);

            i++;
        }

        // Fills the last row with empty cells. Seven models with size 3 leave i at 7, giving 3 - 1
        // = 2 empty cells; six models give 3 - 0 = 3, which equals size and becomes 0.
        int remainder = size - (i % size);
        if (remainder == size) {
            remainder = 0;
        }
        if (remainder > 0) {
            for (int j = 0; j < remainder; j++) {
                // Empty cells use the real model count, so row numbering still places them in the
                // last row.
                attachItem(i, size, spaceCount, rowLayout, null);
                i++;
            }
        }

        if (gridStyle != null) {
            layout.setPadding(gridStyle.gridAd_padding_left, 0, gridStyle.gridAd_padding_right, 0);
        }
    }

    @Override
    protected void onFireViewStatistic() {
        if (ad != null && !CollectionUtils.isEmpty(ad.getList())) {
            // Reports a view for a handler built for each item of the ad, not only for this view's
            // handler; triggerView in the base class still limits this to once per setup.
            for (AdItemHandler handler : ad.createAdItemHandlers(adViewInnerId, adOptions)) {
                handler.fireViewStatistic();
            }
        }
    }

    @NonNull
    private LinearLayout createRootLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params1);
        addView(layout);
        return layout;
    }

    private void attachItem(int i, int size, int listSize, LinearLayout rowLayout, GridItemViewModel viewModelItem) {
        GridItemView itemView = new GridItemView(getContext());
        itemView.bind(viewModelItem, gridStyle);
        assert rowLayout != null;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A weight of 1 on every cell, empty ones included, splits the row width evenly.
        params2.weight = 1;
        rowLayout.addView(itemView.rootView, params2);

        // 处理间距
        if (listSize <= size) {
            // A single row gets the full top and bottom padding.
            itemView.rootView.setPadding(0, gridStyle.gridAd_padding_top, 0, gridStyle.gridAd_padding_bottom);
        } else {
            // The row count rounds up: 7 models with size 3 give 2 + 1 = 3 rows.
            int rowCount = listSize / size + ((listSize % size) > 0 ? 1 : 0);
            int rowNumber = i / size;
            // Adjacent rows each give half the spacing, so the gap between rows is twice the half;
            // a spacing of 9 gives 4 on each side and a gap of 8.
            int halfVerticalSpace = gridStyle.gridAd_vertical_space / 2;
            if (rowNumber == 0) {
                itemView.rootView.setPadding(0, gridStyle.gridAd_padding_top, 0, halfVerticalSpace);
            } else if (rowNumber == rowCount - 1) {
                itemView.rootView.setPadding(0, halfVerticalSpace, 0, gridStyle.gridAd_padding_bottom);
            } else {
                itemView.rootView.setPadding(0, halfVerticalSpace, 0, halfVerticalSpace);
            }
        }
    }

    @NonNull
    private LinearLayout createRow(Context context, LinearLayout layout, int i) {
        HorizontalGridLinearLayout linearLayout = new HorizontalGridLinearLayout(context);
        layout.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    private void parseStyleConfig(AdOptions adOptions) {
        int defaultId = R.style.advert__grid_default_style;
        GridAdUIConfig uiConfig = null;
        // Any other UI config type, or none, leaves uiConfig null and selects the default style.
        if (adOptions.getUIConfig() != null && adOptions.getUIConfig() instanceof GridAdUIConfig) {
            uiConfig = (GridAdUIConfig) adOptions.getUIConfig();
        }
        gridStyle = GridAdStyle.fromStyleId(uiConfig != null ? uiConfig.getStyleId() : defaultId);
    }

    @Override
    public void release() {
        super.release();

        gridStyle = null;
    }
}
