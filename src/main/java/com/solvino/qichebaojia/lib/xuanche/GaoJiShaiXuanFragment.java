/*
 * Drives the advanced car filter tab: a price range bar plus nine groups of check buttons (and a
 * level picker dialog) build one search query, and each change triggers a fresh result count.
 * Every filter change goes through loadData, which rebuilds urlParamMap from the current widget
 * state, disables the groups while the request runs, and hands a CarSearchSearchApi to the base
 * class. The base class reports back through loadDataUi, netErrorUi or onFailLoadedUi, which
 * re-enable the groups, update the result and reset buttons, and record whether the last load
 * failed. The result button opens SelectCarResultFragment as a child over flSelectResult and hides
 * the bottom bar. A ShowBottomBarEvent on the bus removes that child and brings the bar back.
 * Prices are kept in units of ten thousand yuan on screen and on the slider, with 151 as the "no
 * upper limit" marker, and are multiplied by 10000 only when the query is built.
 */
package com.solvino.qichebaojia.lib.xuanche;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.ui.widget.rangebar.RangeBar;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.CarSearchSearchApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.XuanCheSearchResultEntity;
import com.solvino.qichebaojia.lib.base.BaseLoadDataTabFragment;
import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.FilterByPriceChangeEvent;
import com.solvino.qichebaojia.lib.selectcar.SelectCarResultFragment;
import com.solvino.qichebaojia.lib.selectcar.event.ShowBottomBarEvent;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.widget.CheckButton;
import com.solvino.qichebaojia.lib.widget.CheckButtonList;
import com.solvino.qichebaojia.lib.widget.NotifyingScrollView;
import com.solvino.qichebaojia.lib.xuanche.view.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class GaoJiShaiXuanFragment extends BaseLoadDataTabFragment implements View.OnClickListener {

    public static final int TAB_INDEX = 1;

    /**
     * 价格滑动条
     */
    private RangeBar rangebarBudget;
    private Button btnReset;
    private Button btnResult;

    private CheckButtonList checkButtonListLevel;
    private CheckButtonList checkButtonListStruct;
    private CheckButtonList checkButtonListPl;
    private CheckButtonList checkButtonListTransmissionType;
    private CheckButtonList checkButtonListCountry;
    private CheckButtonList checkButtonListFuelType;
    private CheckButtonList checkButtonListSeat;
    private CheckButtonList checkButtonListDriveMode;
    private CheckButtonList checkButtonListProperties;

    /**
     * 清空已选配置
     */
    private TextView tvCleanProperties;

    private FrameLayout flSelectResult;

    private ProgressBar pbLoading;

    LinearLayout llBottomBar;

    private TextView tvMinPrice;
    private TextView tvMaxPrice;

    private LinearLayout llTapMore;
    private LinearLayout llMore;
    private LinearLayout llPackUp;
    NotifyingScrollView scroollContainter;
    BottomSelectDialog bottomSelectDialogLevel;
    SelectCarResultFragment selectCarResultFragment;

    /**
     * Only assigned here; the counting in checkReset uses coditionResetCount, which tops out at
     * ten (nine groups plus the level dialog).
     */
    private int coditionCount = 11;
    /**
     * Zeroed at the start of each loadData and refilled by checkReset after a successful load. It
     * ends as the number of filter groups currently in their reset state.
     */
    private int coditionResetCount = 0;
    CheckButton.CheckStatus currentCheckStatus = CheckButton.CheckStatus.NORMAL;
    /**
     * 当前被点击的控件所属组的参数
     */
    String currentGroupParam;

    /**
     * 当前被点击的控件的Param
     */
    String currentParam;
    /**
     * Human-readable price condition last written by setPrice. getConditionTitleStr puts it first
     * in the list passed to the result page.
     */
    private String conditionPriceStr;
    // 布局复用
    private View contentView;
    /**
     * Holds the query of the most recent loadData call. The result button passes its toString()
     * form to the result page, so the page always shows the last search that was requested.
     */
    private UrlParamMap urlParamMap = new UrlParamMap();
    private boolean loading = false;
    // 网络错误
    private boolean netError = false;
    /**
     * Stops the bus from registering twice, because onCreateView can run several times on one
     * instance.
     */
    private boolean hasRegisteredBus = false;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup happens only on the first call. Later calls skip straight to detaching and
        // returning the cached view.
        if (contentView == null) {
            super.onCreate(savedInstanceState);
            LayoutInflater newInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.BjAppTheme));
            contentView = newInflater.inflate(R.layout.bj__xunche_gao_ji_shai_xuan, container, false);
            initCommonUi(contentView);
            initViews();
            // Registered here and unregistered only in onDestroy, so events keep arriving while
            // the view is detached or the tab is hidden.
            if (!hasRegisteredBus) {
                BusProvider.instance.register(this);
                hasRegisteredBus = true;
            }
            // Must run after initViews, because it moves the range bar and writes the price
            // labels. Because loadData runs after it, the first query already uses the stored
            // price range.
            getPriceRangeInfoFromPref();
            loadData();
        }
        // A cached view can still be attached to the container of an earlier view. A View may have
        // only one parent, so it is removed before the framework adds it again.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registration happened, so a fragment whose view was never created
        // does not unregister from the bus.
        if (hasRegisteredBus) {
            BusProvider.instance.unregister(this);
        }
    }

    /**
     * Called from the bus when another screen changes the price. Both prices arrive as yuan
     * strings, are cut down to units of ten thousand, moved onto the slider and labels, and then a
     * new search starts.
     */
    public void onEventMainThread(FilterByPriceChangeEvent event) {
        if (event != null) {
            // Integer division drops any remainder. For example, "125000" becomes 12.
            int min = Integer.parseInt(event.minPrice) / 10000;
            int max = Integer.parseInt(event.maxPrice) / 10000;
            // A lower bound of 150 means "above 1.5 million". Any higher or missing (0) upper
            // bound becomes the 151 "no limit" marker, so setPrice shows the open-ended label.
            if (min == 150 && (max > 150 || max == 0)) {
                max = 151;
            }
            // Zero for both bounds means no price filter, which is mapped to the full range 0 to
            // 151.
            if (min == 0 && max == 0) {
                min = 0;
                max = 151;
            }
            // The parsing above is outside this try. Only slider positioning and label updates are
            // guarded, and a failure there is just logged.
            try {
                rangebarBudget.setThumbIndices(getIndiceFromPrice(min), getIndiceFromPrice(max));
                setPrice(min, max);
            } catch (Exception e) {
                Logger.i("GaoJiShaiXuanFragment", e.getMessage());
            }
            // Only the event's display text is saved here. The numeric range preference read by
            // getPriceRangeInfoFromPref is not written by this method.
            PreferencePriceUtil.getUserInfoPrefs().edit()
                    .bjSlideRangePriceText()
                    .put(event.priceText).apply();
            // Reloads even if the slider update above threw, so the query uses whatever indices
            // the range bar now holds.
            loadData();
        }
    }

    /**
     * Turns a price (ten-thousand-yuan units) into a slider index. Up to 30 the index equals the
     * price, and above 30 each index covers two units. For example, 45 gives ceil(30 + 7.5) = 38
     * and 151 gives ceil(90.5) = 91, the cap.
     */
    private int getIndiceFromPrice(int min) {
        int a;
        if (min <= 30) {
            a = min;
        } else {
            // The float division makes the ceil effective. An odd price above 30 rounds up to the
            // next index, so 45 comes back from getPriceFromIndice(38) as 46.
            a = (int) Math.ceil(30 + (min - 30) / 2f);
            a = Math.min(91, a);
        }
        return a;
    }

    /**
     * Inverse of getIndiceFromPrice. Indices 0 to 30 map one to one, and higher indices step by
     * two. For example, index 90 gives 150, and index 91 gives 152, which is clamped to the 151
     * "no limit" marker.
     */
    final int getPriceFromIndice(int indice) {
        int a;

        if (indice <= 30) {
            a = indice;
        } else {
            // Clamping at 151 keeps the top index at the marker value, which setPrice and loadData
            // treat as "no upper bound" because it exceeds 150.
            a = 30 + (indice - 30) * 2;
            a = Math.min(151, a);
        }
        return a;
    }

    /**
     * Writes the price labels and conditionPriceStr from a range in ten-thousand-yuan units. The
     * branches cover: lower bound 0 (either unlimited or "within max"), lower bound of at least
     * 150 (above 150), lower bound only (when max exceeds 150), or an explicit "min-max" pair
     * shown across both labels.
     */
    public void setPrice(int min, int max) {
        if (min == 0) {
            tvMaxPrice.setVisibility(View.GONE);
            if (max > 150) {
                conditionPriceStr = "不限价格";
                tvMinPrice.setText(conditionPriceStr);
            } else if (max <= 150) {
                conditionPriceStr = max + "万以内";
                tvMinPrice.setText(conditionPriceStr);
            }
        } else if (min >= 150) {
            conditionPriceStr = "150万以上";
            tvMinPrice.setText(conditionPriceStr);
            tvMaxPrice.setVisibility(View.GONE);
        } else {
            tvMaxPrice.setVisibility(View.VISIBLE);
            // This branch is reached only with 0 < min < 150. A max above 150 means open-ended, so
            // only the lower label is shown, for example 20 and 151 give "20万以上".
            if (max > 150 && min > 0) {
                conditionPriceStr = min + "万以上";
                tvMinPrice.setText(conditionPriceStr);
                tvMaxPrice.setVisibility(View.GONE);
            } else {
                tvMinPrice.setText(min + "万");
                tvMaxPrice.setVisibility(View.VISIBLE);
                tvMaxPrice.setText(max + "万");
                conditionPriceStr = min + "万" + "-" + max + "万";
            }
        }
    }

    void initViews() {
        scroollContainter = (NotifyingScrollView) contentView.findViewById(R.id.scroollContainter);

        tvMaxPrice = (TextView) contentView.findViewById(R.id.tvMaxPrice);
        tvMinPrice = (TextView) contentView.findViewById(R.id.tvMinPrice);
        rangebarBudget = (RangeBar) contentView.findViewById(R.id.rangebarBudget);
        pbLoading = (ProgressBar) contentView.findViewById(R.id.pbLoading);
        btnReset = (Button) contentView.findViewById(R.id.btnReset);
        btnReset.setOnClickListener(this);
        llBottomBar = (LinearLayout) contentView.findViewById(R.id.llBottomBar);
        btnResult = (Button) contentView.findViewById(R.id.btnResult);
        btnResult.setOnClickListener(this);
        tvCleanProperties = (TextView) contentView.findViewById(R.id.tvCleanProperties);
        tvCleanProperties.setOnClickListener(this);

        checkButtonListLevel = (CheckButtonList) contentView.findViewById(R.id.checkButtonListLevel);
        checkButtonListStruct = (CheckButtonList) contentView.findViewById(R.id.checkButtonListStruct);
        checkButtonListPl = (CheckButtonList) contentView.findViewById(R.id.checkButtonListPl);
        checkButtonListTransmissionType = (CheckButtonList) contentView.findViewById(R.id.checkButtonListTransmissionType);
        checkButtonListCountry = (CheckButtonList) contentView.findViewById(R.id.checkButtonListCountry);
        checkButtonListFuelType = (CheckButtonList) contentView.findViewById(R.id.checkButtonListFuelType);
        checkButtonListSeat = (CheckButtonList) contentView.findViewById(R.id.checkButtonListSeat);
        checkButtonListDriveMode = (CheckButtonList) contentView.findViewById(R.id.checkButtonListDriveMode);
        checkButtonListProperties = (CheckButtonList) contentView.findViewById(R.id.checkButtonListProperties);

        // Dragging only updates the labels. The search request is sent once, on touch up, so
        // moving a thumb does not fire a request for every index it passes.
        rangebarBudget.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex) {
                // Coinciding thumbs would give an empty range, so the right side is pushed one
                // index higher for display. For example, both at 12 show 12 to 13.
                if (leftIndex == rightIndex) {
                    rightIndex = leftIndex + 1;
                }
                setPrice(getPriceFromIndice(leftIndex), getPriceFromIndice(rightIndex));
            }

            // On release the same non-empty adjustment is applied. Scrolling of the container is
            // turned back on, and a new search is started from the bar's indices.
            @Override
            public void onTouchUpListener(RangeBar rangeBar) {
                int leftIndex = rangeBar.getLeftIndex();
                int rightIndex = rangeBar.getRightIndex();

                // Caps the left index before it is converted. loadData reads the bar's own indices
                // again rather than these adjusted values.
                int min = Math.min(150, leftIndex);
                int max = rightIndex;
                if (min == max) {
                    max = min + 1;
                }
                setPrice(getPriceFromIndice(min), getPriceFromIndice(max));

                // Scrolling is turned back on here and after the reset actions. Nothing shown in
                // this class turns it off.
                scroollContainter.setEnabledScroll(true);
                loadData();
            }
        });

        checkButtonListLevel.setOnItemCheckChangedListener(onItemCheckChangedListener);
        checkButtonListStruct.setOnItemCheckChangedListener(onItemCheckChangedListener);
        checkButtonListPl.setOnItemCheckChangedListener(onItemCheckChangedListener);
        checkButtonListTransmissionType.setOnItemCheckChangedListener(onItemCheckChangedListener);
        checkButtonListCountry.setOnItemCheckChangedListener(onItemCheckChangedListener);
        checkButtonListFuelType.setOnItemCheckChangedListener(onItemCheckChangedListener);
        checkButtonListSeat.setOnItemCheckChangedListener(onItemCheckChangedListener);
        checkButtonListDriveMode.setOnItemCheckChangedListener(onItemCheckChangedListener);
        checkButtonListProperties.setOnItemCheckChangedListener(onItemCheckChangedListener);
        // The level group also gets a click listener that opens the level picker dialog, in
        // addition to the shared check-change listener.
        checkButtonListLevel.setOnClickListener(onClickListenerLevel);

        // The reset button starts enabled only if some group or the price is already away from its
        // default. Its text color is forced to white whatever its enabled state.
        btnReset.setEnabled(isBtnResetEnable());
        btnReset.setTextColor(getResources().getColor(R.color.bj_white));

        llMore = (LinearLayout) contentView.findViewById(R.id.llMore);
        llTapMore = (LinearLayout) contentView.findViewById(R.id.llTapMore);
        llPackUp = (LinearLayout) contentView.findViewById(R.id.llPackUp);
        llTapMore.setOnClickListener(this);
        llPackUp.setOnClickListener(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shared by all nine groups. It records which group and button changed and the button's new
     * state, then reloads. The recorded param is later handed to the level dialog when it is first
     * built.
     */
    CheckButtonList.OnItemCheckChangedListener onItemCheckChangedListener = new CheckButtonList.OnItemCheckChangedListener() {
        @Override
        public void onItemCheckChanged(CheckButtonList checkButtonList, String param, CheckButton checkButton) {
            GaoJiShaiXuanFragment.this.currentGroupParam = checkButtonList.getParam();
            GaoJiShaiXuanFragment.this.currentParam = checkButton.getParam();
            GaoJiShaiXuanFragment.this.currentCheckStatus = checkButton.getCheckStatus();
            loadData();
        }
    };

    /**
     * Handles a tap on a level button by showing the level picker dialog. A choice in the dialog
     * copies the chosen check status onto the tapped button and triggers a new search.
     */
    CheckButtonList.OnClickListener onClickListenerLevel = new CheckButtonList.OnClickListener() {
        @Override
        public void onClick(final CheckButton checkButton) {

            // The dialog is built once and reused. Its title, layout, current param and values
            // come from the first click only, so level items from a later search never reach it.
            // If no search has finished yet, `entity` is null and the tap is ignored, so the
            // dialog is never built without values.
            if (entity == null) {
                return;
            }
            // The builder's settings, including the listener that captures the first tapped
            // checkButton, are fixed when the dialog is first created.
            if (bottomSelectDialogLevel == null) {
                BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getActivity());
                builder.setTitle("请选择");
                builder.setLayoutId(checkButton.getDialogLayoutId());
                builder.setCurrentParam(GaoJiShaiXuanFragment.this.currentParam);
                builder.setParam("level");
                if (entity != null) {
                    builder.setValues(entity.getLevelItems());
                }
                // Because the listener captures the checkButton from the first tap, later choices
                // in the dialog always update that first button.
                builder.setOnItemCheckChangedListener(new BottomSelectDialog.OnItemCheckChangedListener() {

                    @Override
                    public void onItemCheckChanged(Dialog dialog, CheckButtonList checkButtonList, CheckButton.CheckStatus checkStatus) {
                        bottomSelectDialogLevel.getUrlParamMap();
                        checkButton.setCheckStatus(checkStatus);
                        loadData();
                    }
                });
                bottomSelectDialogLevel = builder.create();
            }

            bottomSelectDialogLevel.show();

        }
    };

    /**
     * Only the nine check button groups are switched. The range bar and the reset, result and
     * clean buttons stay usable while a request runs.
     */
    private void enabledViews(boolean enabled) {
        checkButtonListLevel.setEnabled(enabled);
        checkButtonListStruct.setEnabled(enabled);
        checkButtonListPl.setEnabled(enabled);
        checkButtonListTransmissionType.setEnabled(enabled);
        checkButtonListCountry.setEnabled(enabled);
        checkButtonListFuelType.setEnabled(enabled);
        checkButtonListSeat.setEnabled(enabled);
        checkButtonListDriveMode.setEnabled(enabled);
        checkButtonListProperties.setEnabled(enabled);
    }

    /**
     * True when any group has a selection, when the level dialog exists and has a selection, or
     * when the price is narrower than the full range. A dialog that was never built counts as
     * reset.
     */
    boolean isBtnResetEnable() {
        return !checkButtonListLevel.isReset()
                || !checkButtonListStruct.isReset()
                || !checkButtonListPl.isReset()
                || !checkButtonListTransmissionType.isReset()
                || !checkButtonListCountry.isReset()
                || !checkButtonListFuelType.isReset()
                || !checkButtonListSeat.isReset()
                || !checkButtonListDriveMode.isReset()
                || !checkButtonListProperties.isReset()
                || bottomSelectDialogLevel != null && !bottomSelectDialogLevel.isReset()
                || !isPriceReset();
    }

    /**
     * The price counts as reset only when the left thumb is at 0 and the right thumb is past index
     * 90. With the cap of 91 from getIndiceFromPrice, that means the full 0 to 151 range.
     */
    private boolean isPriceReset() {
        return !(rangebarBudget.getLeftIndex() > 0 || rangebarBudget.getRightIndex() <= 90);
    }

    /**
     * Moves the thumbs to 0 and index 91, the marker position, and shows the unlimited-price
     * label.
     */
    private void resetPrice() {
        rangebarBudget.setThumbIndices(0, getIndiceFromPrice(151));
        setPrice(0, 151);
    }

    XuanCheSearchResultEntity entity;

    /**
     * Rebuilds the whole query from current widget state every time, so filters are never merged
     * step by step. Price is added first, then each group's parameters in a fixed order, then the
     * dialog's level parameters.
     */
    void loadData() {
        loading = true;
        enabledViews(!loading);
        // Cleared here so checkReset, called after a successful load, counts from zero. After a
        // failed load it stays at zero.
        coditionResetCount = 0;

        urlParamMap.clear();
        UrlParamMap mapSelectedValue;

        {
            // Reads the bar directly instead of the labels, so the query always matches the thumbs
            // even if setPrice adjusted only the display.
            int leftIndex = rangebarBudget.getLeftIndex();
            int rightIndex = rangebarBudget.getRightIndex();
            if (leftIndex == rightIndex) {
                rightIndex = leftIndex + 1;
            }
            // The query is in yuan. For example, indices 10 and 38 give minPrice "100000" and
            // maxPrice "460000".
            String minPrice = String.valueOf(getPriceFromIndice(leftIndex) * 10000);
            String maxPrice = String.valueOf(getPriceFromIndice(rightIndex) * 10000);
            // The 151 marker (or anything above 150) becomes Integer.MAX_VALUE, so the server sees
            // an open upper bound instead of 1.51 million.
            if (getPriceFromIndice(rightIndex) > 150) {
                maxPrice = String.valueOf(Integer.MAX_VALUE);
            }
            urlParamMap.put("minPrice", (minPrice));
            urlParamMap.put("maxPrice", (maxPrice));
        }

        // Each group contributes its own parameter map. The order of these putAll calls decides
        // which group wins if two use the same key.
        mapSelectedValue = checkButtonListLevel.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        mapSelectedValue = checkButtonListStruct.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        mapSelectedValue = checkButtonListPl.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        mapSelectedValue = checkButtonListTransmissionType.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        mapSelectedValue = checkButtonListCountry.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        mapSelectedValue = checkButtonListFuelType.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        mapSelectedValue = checkButtonListSeat.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        mapSelectedValue = checkButtonListDriveMode.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        mapSelectedValue = checkButtonListProperties.getUrlParamMap();
        urlParamMap.putAll(mapSelectedValue);

        // The dialog's level selections are combined with the level group's parameters by
        // joinUrlParam before they are merged, and only once the dialog exists.
        if (bottomSelectDialogLevel != null) {
            UrlParamMap tempUrlParamMap = bottomSelectDialogLevel.getUrlParamMap();
            bottomSelectDialogLevel.joinUrlParam(checkButtonListLevel, tempUrlParamMap);
            urlParamMap.putAll(tempUrlParamMap);
        }

        // Any earlier request registered with the base class is cleared first, so only this search
        // is handed to loadDataBackground.
        clearApiRequest();
        CarSearchSearchApi carSearchSearchApi = new CarSearchSearchApi();
        carSearchSearchApi.setUrlParamMap(urlParamMap);
        addApiRequest(carSearchSearchApi);
        loadDataBackground();

    }

    /**
     * Each time the tab becomes visible again it re-reads the saved price range and searches
     * again, picking up price changes made elsewhere while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPriceRangeInfoFromPref();
            loadData();
        }
    }

    /**
     * Reads a saved "min-max" range in yuan, for example "50000-300000" becomes 5 to 30, and
     * applies it to the slider and labels. A value that does not split into exactly two parts
     * leaves the slider untouched.
     */
    public void getPriceRangeInfoFromPref() {
        String priceRange = PreferencePriceUtil.getUserInfoPrefs().bjSlideRangePrice().get();
        // Only a single "-" separator gives two parts. A missing or negative bound gives a
        // different count and the saved value is ignored.
        String[] arrRangePrice = priceRange.split("-");
        if (arrRangePrice != null && arrRangePrice.length == 2) {
            int rangebarBudgetMin = Integer.parseInt(arrRangePrice[0]) / 10000;
            int rangebarBudgetMax = Integer.parseInt(arrRangePrice[1]) / 10000;
            // A max of 0 or of 152 and above is read as "no limit" and set to 151, the top slider
            // position.
            if (rangebarBudgetMax == 0 || rangebarBudgetMax >= 152) {
                rangebarBudgetMax = 151;
            }
            if (rangebarBudgetMin < 0) {
                rangebarBudgetMin = 0;
            }
            // Price values are turned into indices before moving the thumbs. Above 30 this can
            // move an odd bound up by one on the slider while the label keeps the exact value.
            rangebarBudget.setThumbIndices(getIndiceFromPrice(rangebarBudgetMin), getIndiceFromPrice(rangebarBudgetMax));
            setPrice(rangebarBudgetMin, rangebarBudgetMax);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared failure path (onFailLoadedUi also ends here). It turns the result button into an
     * always-enabled retry button, re-enables the groups and hides the progress bar. The early
     * return skips UI work once the fragment has gone.
     */
    @Override
    public void netErrorUi(String errorMessage) {
        super.netErrorUi(errorMessage);
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Checked by the result button, and cleared again only by a successful loadDataUi.
        netError = true;
        btnResult.setText("网络错误，点击重试");
        btnResult.setEnabled(true);
        btnReset.setEnabled(isBtnResetEnable());
        btnReset.setTextColor(getActivity().getResources().getColor(R.color.bj_white));
        loading = false;
        enabledViews(!loading);
        showLoadedContent();
    }

    @Override
    public void onFailLoadedUi(int errorCode, String errorMessage) {
        netErrorUi(errorMessage);
    }

    /**
     * Applies a successful search. The count goes on the result button, and the button is disabled
     * when nothing matches, so an empty result page cannot be opened. It then re-enables the
     * groups and recounts reset groups.
     */
    @Override
    public void loadDataUi(Paging paging, Object data) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        netError = false;
        // The cached entity also feeds the level dialog's values when that dialog is first built.
        entity = (XuanCheSearchResultEntity) data;
        btnResult.setText("共" + entity.getCount() + "款车系符合要求");
        // In the zero branch the text color is also forced to white. In the non-zero branch only
        // the enabled state changes.
        if (entity.getCount() > 0) {
            btnResult.setEnabled(true);
        } else {
            btnResult.setEnabled(false);
            btnResult.setTextColor(getResources().getColor(R.color.bj_white));
        }
        btnReset.setEnabled(isBtnResetEnable());
        btnReset.setTextColor(getResources().getColor(R.color.bj_white));
        loading = false;
        enabledViews(!loading);
        // Must come after the groups have settled, because it reads each group's reset state to
        // refill coditionResetCount.
        checkReset();
    }

    /**
     * While a request runs, the reset button's text is blanked and the progress bar shows.
     * showLoadedContent puts both back.
     */
    @Override
    public void showLoadingContent() {

        pbLoading.setVisibility(View.VISIBLE);
        btnReset.setText("");

    }

    @Override
    public void showLoadedContent() {
        pbLoading.setVisibility(View.GONE);
        btnReset.setText(R.string.cong_zhi);
    }

    @Override
    public void loadDataMoreUi(Paging paging, Object data) {

    }

    /**
     * Adds one for each of the nine groups in its reset state, plus one for the level dialog,
     * which counts as reset when it has not been built. The total is therefore between 0 and 10.
     */
    private void checkReset() {
        coditionResetCount += (checkButtonListLevel.isReset() ? 1 : 0);
        coditionResetCount += (checkButtonListStruct.isReset() ? 1 : 0);
        coditionResetCount += (checkButtonListPl.isReset() ? 1 : 0);
        coditionResetCount += (checkButtonListTransmissionType.isReset() ? 1 : 0);
        coditionResetCount += (checkButtonListCountry.isReset() ? 1 : 0);
        coditionResetCount += (checkButtonListFuelType.isReset() ? 1 : 0);
        coditionResetCount += (checkButtonListSeat.isReset() ? 1 : 0);
        coditionResetCount += (checkButtonListDriveMode.isReset() ? 1 : 0);
        coditionResetCount += (checkButtonListProperties.isReset() ? 1 : 0);

        // Counting a missing dialog as reset keeps the total comparable before and after the first
        // level tap.
        if (bottomSelectDialogLevel != null) {
            coditionResetCount += (bottomSelectDialogLevel.isReset() ? 1 : 0);
        } else {
            coditionResetCount++;
        }
    }

    /**
     * Routes clicks from the reset, result and clean buttons by view id, and from the expand and
     * collapse rows by identity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReset) {
            StatisticsUtil.onEvent(getActivity(), "条件筛选页-重置条件");
            // Price first, then every group and the dialog, all cleared before the single loadData
            // at the end, so only one request goes out for the whole reset.
            resetPrice();

            checkButtonListLevel.reset();
            checkButtonListStruct.reset();
            checkButtonListPl.reset();
            checkButtonListTransmissionType.reset();
            checkButtonListCountry.reset();
            checkButtonListFuelType.reset();
            checkButtonListSeat.reset();
            checkButtonListDriveMode.reset();
            checkButtonListProperties.reset();
            // The dialog exists only after the first level tap, so there may be nothing to reset.
            if (bottomSelectDialogLevel != null) {
                bottomSelectDialogLevel.reset();
            }

            scroollContainter.setEnabledScroll(true);
            loadData();

        } else if (v.getId() == R.id.btnResult) {
            // After a failure the same button retries the search instead of opening results.
            if (netError) {
                loadData();
            } else {
                // A new result fragment is created on every tap. The ShowBottomBarEvent handler
                // removes whichever one was stored here last.
                selectCarResultFragment = new SelectCarResultFragment();
                Bundle bundle = new Bundle();
                // Passes the query from the last loadData together with the condition labels.
                // getConditionTitleStr also logs the statistics events as it builds the list.
                bundle.putString("params", urlParamMap.toString());
                bundle.putStringArrayList("conditions", (ArrayList<String>) getConditionTitleStr());
                selectCarResultFragment.setArguments(bundle);
                getChildFragmentManager()
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.flSelectResult, selectCarResultFragment)
                        .commitAllowingStateLoss();
                // The bottom bar is hidden while the results are shown. animateBottomBarShow
                // brings it back when ShowBottomBarEvent arrives.
                animateBottomBarDismiss();
            }
        } else if (v.getId() == R.id.tvCleanProperties) {
            // Clears only the properties group and keeps every other filter.
            checkButtonListProperties.reset();
            scroollContainter.setEnabledScroll(true);
            loadData();
        } else if (v.equals(llTapMore)) {
            llTapMore.setVisibility(View.GONE);
            llMore.setVisibility(View.VISIBLE);
            StatisticsUtil.onEvent(getActivity(), "条件筛选页-点击更多筛选条件");
        } else if (v.equals(llPackUp)) {
            llTapMore.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.GONE);
            StatisticsUtil.onEvent(getActivity(), "条件筛选页-收起条件");
        }
    }

    @Override
    public String getStatName() {
        return "高级筛选";
    }

    /**
     * Fades the bottom bar in while sliding it from 300 pixels above to its resting place over 200
     * ms.
     */
    private void animateBottomBarShow() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(llBottomBar, "alpha", 0, 1);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(llBottomBar, "translationY", -300, 0);
        animatorSet.playTogether(anim1, anim2);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        DecelerateInterpolator scaleDownInterpolator = new DecelerateInterpolator();
        anim2.setInterpolator(accelerateInterpolator);
        anim1.setInterpolator(scaleDownInterpolator);
        animatorSet.setDuration(200);
        // Both start and end set VISIBLE, and a cancel goes through the start handler, so the bar
        // ends up visible however the animation finishes.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                llBottomBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                llBottomBar.setVisibility(View.VISIBLE);
            }

            // Reuses the start handler so a cancelled show still leaves the bar visible.
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Fades the bottom bar out while sliding it up to -300 over 200 ms, then sets it to GONE.
     */
    private void animateBottomBarDismiss() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(llBottomBar, "alpha", 1, 0);
        // Only an end value is given, so the slide starts from the bar's current translation.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(llBottomBar, "translationY", -300);
        anim1.setInterpolator(new AccelerateInterpolator());
        anim2.setInterpolator(new DecelerateInterpolator());

        animatorSet.playTogether(anim1, anim2);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // GONE is set at the end and also on cancel, so an interrupted dismiss still takes the
            // bar out of the layout.
            @Override
            public void onAnimationEnd(Animator animation) {
                llBottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Builds the condition labels for the result page in fixed order: price label, level,
     * structure, displacement, transmission, country, fuel, seats, drive mode, properties. It logs
     * one statistics event for each non-empty group and one event for the total size.
     */
    private List<String> getConditionTitleStr() {
        List<String> list = new ArrayList<String>();
        // The price label is always the first entry, so the list is never empty and the total
        // count includes it.
        list.add(conditionPriceStr);

        {
            // For level, both the list and the dialog are counted: one selection logs the
            // single-level event and more than one logs the multi-level event. Only the list's own
            // labels are added below, not the dialog's.
            int count = 0;
            count += checkButtonListLevel.getConditionStrList().size();
            if (bottomSelectDialogLevel != null && bottomSelectDialogLevel.getConditionStrList().size() > 0) {
                count += bottomSelectDialogLevel.getConditionStrList().size();
            }
            if (count > 0) {
                if (count == 1) {
                    StatisticsUtil.onEvent(getActivity(), "条件筛选页-带级别筛选");
                } else if (count > 1) {
                    StatisticsUtil.onEvent(getActivity(), "条件筛选页-级别复选");
                }
            }
        }
        // Labels are added in group order right after each group's event, so the result page
        // receives them in the same order as the filter screen.
        list.addAll(checkButtonListLevel.getConditionStrList());

        {
            int count = 0;
            count += checkButtonListStruct.getConditionStrList().size();
            if (count > 0) {
                StatisticsUtil.onEvent(getActivity(), "条件筛选页-结构筛选");
            }
        }
        list.addAll(checkButtonListStruct.getConditionStrList());

        {
            int count = 0;
            count += checkButtonListPl.getConditionStrList().size();
            if (count > 0) {
                StatisticsUtil.onEvent(getActivity(), "条件筛选页-排量筛选");
            }
        }
        list.addAll(checkButtonListPl.getConditionStrList());

        {
            int count = 0;
            count += checkButtonListTransmissionType.getConditionStrList().size();
            if (count > 0) {
                StatisticsUtil.onEvent(getActivity(), "条件筛选页-变速箱筛选");
            }
        }
        list.addAll(checkButtonListTransmissionType.getConditionStrList());

        {
            int count = 0;
            count += checkButtonListCountry.getConditionStrList().size();
            if (count > 0) {
                StatisticsUtil.onEvent(getActivity(), "条件筛选页-国别筛选");
            }
        }
        list.addAll(checkButtonListCountry.getConditionStrList());

        {
            int count = 0;
            count += checkButtonListFuelType.getConditionStrList().size();
            if (count > 0) {
                StatisticsUtil.onEvent(getActivity(), "条件筛选页-燃油筛选");
            }
        }
        list.addAll(checkButtonListFuelType.getConditionStrList());

        {
            int count = 0;
            count += checkButtonListSeat.getConditionStrList().size();
            if (count > 0) {
                StatisticsUtil.onEvent(getActivity(), "条件筛选页-座位筛选");
            }
        }
        list.addAll(checkButtonListSeat.getConditionStrList());

        {
            int count = 0;
            count += checkButtonListDriveMode.getConditionStrList().size();
            if (count > 0) {
                StatisticsUtil.onEvent(getActivity(), "条件筛选页-驱动筛选");
            }
        }
        list.addAll(checkButtonListDriveMode.getConditionStrList());

        {
            int count = 0;
            count += checkButtonListProperties.getConditionStrList().size();
            if (count > 0) {
                StatisticsUtil.onEvent(getActivity(), "条件筛选页-配置筛选");
            }
        }
        list.addAll(checkButtonListProperties.getConditionStrList());


        // Buckets include the price label. For example, price plus three picks gives 4, the
        // under-five bucket, and price plus nine picks gives 10, the ten-or-more bucket.
        int count = list.size();
        if (count < 5) {
            StatisticsUtil.onEvent(getActivity(), "条件筛选页-五个条件以下选车");
        } else if (count >= 5 && count < 10) {
            StatisticsUtil.onEvent(getActivity(), "条件筛选页-十个以下条件筛选");
        } else if (count >= 10) {
            StatisticsUtil.onEvent(getActivity(), "条件筛选页-十个以上筛选");
        }

        return list;
    }

    /**
     * Sent on the bus when the result page closes. It removes the last result fragment stored by
     * the result button and animates the bottom bar back in.
     */
    public void onEventMainThread(ShowBottomBarEvent event) {
        if (event != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(selectCarResultFragment)
                    .commitAllowingStateLoss();
            animateBottomBarShow();
        }
    }


}
