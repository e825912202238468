/*
 * Renders a side-by-side comparison of two car models inside a layout that the constructor
 * inflates, looking up every child view once. The data is a LinkedHashMap from attribute keys to
 * DuibiUnit, and each unit holds a list of string values indexed by model position. swapData
 * stores the map and calls refresh, which renders the pager's current item as the left column and
 * the next item as the right column; selecting a page in modelPager runs the same render. Each
 * compared row yields a winner code (1 left, 2 right, 3 neither) that also drives the sales bars,
 * fuel icons, rating stars and dealer icons. Loading, network-error and no-data panels are
 * switched through Utils.
 */
package com.solvino.qichebaojia.lib.duibi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.DuibiUnit;
import com.solvino.qichebaojia.lib.duibi.view.RecyclerViewPager.MyLinearLayoutManager;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Callers attach getView() to their own hierarchy and must call swapData before any page change or
 * refresh, because every render reads the stored map.
 */
public class BjGeneralComparisonFragmentPresenter {
    /**
     * Passed as the third argument to Utils.formatPrice when the price-cut row formats a legal
     * value.
     */
    private static final String PRICE_NULL_STRING = "暂无降价信息";

    private View view;
    ViewPager modelPager;
    private ViewPager headerViewPager;
    /**
     * Read only in presentDataByPosition, where it is compared against 10 to decide whether the
     * right column is blanked once the right index reaches the last adapter position.
     */
    private int itemCount = 0;
    ImageView ivPk;

    private BjDuibiSpaceUnitView spaceUnitViewLength;
    private BjDuibiSpaceUnitView spaceUnitViewWidth;
    private BjDuibiSpaceUnitView spaceUnitViewHeight;
    private BjDuibiSpaceUnitView spaceUnitViewWheelBase;

    private ImageButton ibtnScrollStepLeft;
    private ImageButton ibtnScrollStepRight;

    private BjSalesVolumeUnitView salesVolumeLeft;
    private BjSalesVolumeUnitView salesVolumeRight;

    private BjDuibiFuelUnitView fuelUnitView1;
    private TextView speciesFuel;
    private BjDuibiFuelUnitView fuelUnitView2;

    private BjDuibiTextUnitContainerView textUnitViewGuide;
    private BjDuibiTextUnitContainerView textUnitViewCutDown;
    private BjDuibiTextUnitContainerView textUnitViewSaleVolume;// 销量
    private BjDuibiTextUnitContainerView textUnitViewFuel;// 燃油
    private BjDuibiTextUnitContainerView textUnitViewCommentPoint;// 评分
    private BjDuibiTextUnitContainerView textUnitViewCommentCount;// 点评人数
    private BjDuibiTextUnitContainerView textUnitViewDealerCount;// 经销商数量
    private BjDuibiTextUnitContainerView textUnitViewDealer;

    private BjDuibiTextUnitContainerView textUnitViewHorsePower;// 马力
    private BjDuibiTextUnitContainerView textUnitViewTorque;// 扭矩
    private BjDuibiTextUnitContainerView textUnitViewAcceleration;// 加速
    private BjDuibiTextUnitContainerView textUnitViewMaxSpeed;// 最高速度
    private BjDuibiTextUnitContainerView textUnitViewOilCapacity;// 油箱容量
    private BjDuibiTextUnitContainerView textUnitViewEndurance;// 续航能力

    private BjDuibiUnitContainerView textUnitViewRatingContainer;
    // 等级
    private RatingBar ratingbar1;
    private RatingBar ratingbar2;
    private RatingBar ratingbar3;
    private RatingBar ratingbar4;

    /**
     * Holds the keys presentDataByPosition reads, such as "carLength", "decline" and "praise";
     * each value list must have entries at both the left and the right index being rendered.
     */
    private LinkedHashMap<String, DuibiUnit> duibiDataSet;

    private LinearLayout cityChangeLayout;
    private Drawable dealerMoreDrawable;
    private Drawable dealerLessDrawable;
    private ImageView dealerCount1;
    private ImageView dealerCount2;
    // 当读取不到数据的时候的状态
    private LinearLayout llMsgLoading, llMsgNetError, llMsgNoData;

    /**
     * The dealer drawables are loaded once here because each render swaps them between the two
     * dealer icons. The layout is inflated with attachToRoot false, so it is not added to parent.
     */
    public BjGeneralComparisonFragmentPresenter(Context context, ViewGroup parent, View.OnClickListener onClickListener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        dealerMoreDrawable = context.getResources().getDrawable(R.drawable.bj__ic_dealer_more);
        dealerLessDrawable = context.getResources().getDrawable(R.drawable.bj__ic_dealer_less);

        view = layoutInflater.inflate(R.layout.bj__general_comparison_fragment, parent, false);
        modelPager = (ViewPager) view.findViewById(R.id.modelPager);
        ivPk = (ImageView) view.findViewById(R.id.ivPk);
        textUnitViewGuide = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewGuide);
        textUnitViewCutDown = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewCutDown);
        textUnitViewSaleVolume = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewSaleVolume);
        salesVolumeLeft = (BjSalesVolumeUnitView) view.findViewById(R.id.barLeft);
        salesVolumeRight = (BjSalesVolumeUnitView) view.findViewById(R.id.barRight);
        spaceUnitViewLength = (BjDuibiSpaceUnitView) view.findViewById(R.id.spaceUnitViewLength);
        spaceUnitViewWidth = (BjDuibiSpaceUnitView) view.findViewById(R.id.spaceUnitViewWidth);
        spaceUnitViewHeight = (BjDuibiSpaceUnitView) view.findViewById(R.id.spaceUnitViewHeight);
        spaceUnitViewWheelBase = (BjDuibiSpaceUnitView) view.findViewById(R.id.spaceUnitViewWheelBase);
        textUnitViewFuel = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewFuel);
        fuelUnitView1 = (BjDuibiFuelUnitView) view.findViewById(R.id.fuelUnitView1);
        speciesFuel = (TextView) view.findViewById(R.id.speciesFuel);
        fuelUnitView2 = (BjDuibiFuelUnitView) view.findViewById(R.id.fuelUnitView2);
        textUnitViewRatingContainer = (BjDuibiUnitContainerView) view.findViewById(R.id.textUnitViewRatingContainer);
        ratingbar1 = (RatingBar) textUnitViewRatingContainer.findViewById(R.id.ratingbar1);
        // The rating bars are disabled so they only display scores and do not respond to touch.
        ratingbar1.setEnabled(false);
        textUnitViewCommentPoint = (BjDuibiTextUnitContainerView) textUnitViewRatingContainer.findViewById(R.id.textUnitViewCommentPoint);
        ratingbar2 = (RatingBar) textUnitViewRatingContainer.findViewById(R.id.ratingbar2);
        ratingbar2.setEnabled(false);
        ratingbar3 = (RatingBar) textUnitViewRatingContainer.findViewById(R.id.ratingbar3);
        ratingbar3.setEnabled(false);
        ratingbar4 = (RatingBar) textUnitViewRatingContainer.findViewById(R.id.ratingbar4);
        ratingbar4.setEnabled(false);
        textUnitViewCommentCount = (BjDuibiTextUnitContainerView) textUnitViewRatingContainer.findViewById(R.id.textUnitViewCommentCount);

        cityChangeLayout = (LinearLayout) view.findViewById(R.id.cityChangeLayout);
        dealerCount1 = (ImageView) view.findViewById(R.id.dealerCount1);
        textUnitViewDealerCount = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewDealerCount);
        textUnitViewDealer = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewDealer);
        dealerCount2 = (ImageView) view.findViewById(R.id.dealerCount2);

        textUnitViewHorsePower = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewHorsePower);
        textUnitViewTorque = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewTorque);
        textUnitViewMaxSpeed = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewMaxSpeed);
        textUnitViewAcceleration = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewAcceleration);

        textUnitViewOilCapacity = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewOilCapacity);
        textUnitViewEndurance = (BjDuibiTextUnitContainerView) view.findViewById(R.id.textUnitViewEndurance);

        llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);

        // Clicks on the city row go to the caller's listener; this class only updates its label in
        // presenterLocale.
        cityChangeLayout.setOnClickListener(onClickListener);

        ibtnScrollStepRight = (ImageButton) view.findViewById(R.id.ibtnScrollStepRight);
        ibtnScrollStepRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances one page only while the pager is not on its last adapter position, so
                // the step never goes past the end.
                if (modelPager.getCurrentItem() < modelPager.getAdapter().getCount() - 1) {
                    modelPager.setCurrentItem(modelPager.getCurrentItem() + 1);
                }
            }
        });
        ibtnScrollStepLeft = (ImageButton) view.findViewById(R.id.ibtnScrollStepLeft);
        ibtnScrollStepLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page only while the pager is past its first page.
                if (modelPager.getCurrentItem() > 0) {
                    modelPager.setCurrentItem(modelPager.getCurrentItem() - 1);
                }
            }
        });

        // pageChangeListener is a field initializer, and Java runs instance initializers before
        // the constructor body, so the listener already exists when it is registered here.
        initViewPager(context);
    }

    public ViewPager getHeaderViewPager() {
        return headerViewPager;
    }

    public void setHeaderViewPager(ViewPager headerViewPager) {
        this.headerViewPager = headerViewPager;
    }

    public ViewPager getModelPager() {
        return modelPager;
    }

    public void setModelPager(ViewPager modelPager) {
        // Replacing the pager does not move the page listener, which initViewPager attached only
        // to the pager found in the layout; the step buttons and renders do read this field.
        this.modelPager = modelPager;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    protected void initViewPager(Context context) {
        // 0：水平方向
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, 0, false);
        // Registers the shared listener, so each page selection re-renders the comparison for the
        // new position.
        modelPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Drives the renders: a selected page becomes the left column, and scroll-state changes toggle
     * ivPk.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The selected page is the left model and the page after it is the right model; for
            // example, selecting page 2 compares models 2 and 3.
            int nextPostion = position + 1;
            presentDataByPosition(position, nextPostion);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Hides ivPk while the pager is dragging or settling and shows it again once idle; the
            // visibility checks skip calls that would change nothing.
            if (state != ViewPager.SCROLL_STATE_IDLE && ivPk.getVisibility() == View.VISIBLE) {
                ivPk.setVisibility(View.GONE);
            } else if (state == ViewPager.SCROLL_STATE_IDLE && ivPk.getVisibility() == View.GONE) {
                ivPk.setVisibility(View.VISIBLE);
            }
        }
    };

    public void clearLoadding() {
        // Passes the three status panels to Utils, which decides which of them to show or hide.
        Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    public void presentNetError(View.OnClickListener onClickListener) {
        // The listener goes to Utils along with the panels and is used for the network-error
        // state.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, onClickListener);
    }

    public void presentNoData() {
        Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
    }

    public static final int LOCALE_REQUEST_CODE = 800;
    public static final int RECOMMEND_REQUEST_CODE = 900;

    public void presenterLocale(String locale) {
        // An empty locale keeps the current label. The first child of cityChangeLayout is cast to
        // TextView, so the layout must keep a TextView in that slot.
        if (!StringUtils.isEmpty(locale)) {
            ((TextView) cityChangeLayout.getChildAt(0)).setText(locale);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Returns the map stored by swapData itself, not a copy; the field is null until swapData has
     * been called.
     */
    public LinkedHashMap<String, DuibiUnit> getData() {
        return duibiDataSet;
    }


    /**
     * Parses the lindex and rIndex entries as integers. An empty left value becomes 0, and the
     * right value stays 0 when isOnPartyA is set or its entry is empty. A parse or index failure
     * is only logged, and because the setters run after both parses, the view keeps its previous
     * values.
     */
    private void presentSpaceUnit(final DuibiUnit duibiUnit, int lindex, int rIndex, final boolean isOnPartyA, BjDuibiSpaceUnitView spaceUnitView) {
        List<String> datas = duibiUnit.getValues();

        int lValue = 0;
        int rValue = 0;
        try {
            String lStr = "0";
            if (!TextUtils.isEmpty(datas.get(lindex)))
                lStr = datas.get(lindex);
            lValue = Integer.parseInt(lStr);
            if (!isOnPartyA && !TextUtils.isEmpty(datas.get(rIndex))) {
                rValue = Integer.parseInt(datas.get(rIndex));
            }
            spaceUnitView.setLeftValue(lValue);
            spaceUnitView.setRightValue(rValue);
            spaceUnitView.refresh();
        } catch (Exception e) {
            Logger.i("BjGeneralComparisonFragmentPresenter", e.getMessage());
        }
    }

    /**
     * 判断数据是否合法
     */
    private boolean isStrLegal(String s) {
        // A lone dash is treated like an empty value, so such entries render as blank text and
        // never enter a numeric comparison.
        return !StringUtils.isEmpty(s) && !"-".equals(s);
    }

    /**
     * 描绘文本类型的Item 无需作比较
     */
    private void presentTextUnitWithOutCompare(final String key, int lIndex, int rIndex, final boolean isOnPartA,
                                               BjDuibiTextUnitContainerView textUnit, int who_win, String unit) {
        // A missing unit becomes an empty suffix, so values render without one.
        if (StringUtils.isEmpty(unit))
            unit = "";
        List<String> datas = duibiDataSet.get(key).getValues();
        String lValue = datas.get(lIndex);
        if (isStrLegal(lValue)) {
            textUnit.setLeftTextValue(lValue + unit);
        } else {
            textUnit.setLeftTextValue("");
        }
        // With no right model, the right text is cleared and the winner is forced to 3, ignoring
        // who_win.
        if (isOnPartA) {
            textUnit.setRightTextValue("");
            textUnit.setWHO_WIN(3);
        } else {
            String rValue = datas.get(rIndex);
            if (isStrLegal(rValue)) {
                textUnit.setRightTextValue(rValue + unit);
            } else {
                textUnit.setRightTextValue("");
            }
            // The winner is not computed here but taken from the caller; the guide-price row, for
            // example, reuses the price-cut row's winner.
            textUnit.setWHO_WIN(who_win);
        }
    }

    /**
     * 描绘文本类型的Item
     */
    private int presentTextUnit(final String key, int lIndex, int rIndex, final boolean isOnPartyA,
                                BjDuibiTextUnitContainerView textUnitView, Comparator<Float> cmp, boolean needAppendStr, String unit) {
        // Stays 3 when isOnPartyA is set, when either value fails isStrLegal, or when parsing
        // fails.
        int WHO_WIN = 3;
        List<String> datas = duibiDataSet.get(key).getValues();
        String lValue = datas.get(lIndex);
        if (StringUtils.isEmpty(unit))
            unit = "";
        // When needAppendStr is false, the text is left untouched so the caller can write its own
        // formatted text, as the price-cut row does.
        if (needAppendStr) {
            if (isStrLegal(lValue)) {
                textUnitView.setLeftTextValue(lValue + unit);
            } else {
                textUnitView.setLeftTextValue("");
            }
        }

        if (isOnPartyA) {
            textUnitView.setRightTextValue("");
            textUnitView.setWHO_WIN(WHO_WIN);
        } else {
            String rValue = datas.get(rIndex);
            if (needAppendStr) {
                if (isStrLegal(rValue)) {
                    textUnitView.setRightTextValue(rValue + unit);
                } else {
                    textUnitView.setRightTextValue("");
                }
            }
            // Both values must be legal before comparing; otherwise the row shows no winner.
            if (isStrLegal(lValue) && isStrLegal(rValue)) {
                try {
                    float lFValue = Float.parseFloat(lValue);
                    float rFValue = Float.parseFloat(rValue);
                    // The result is tested for exactly 1 and -1, which is all the two comparators
                    // return besides 0. Example: acceleration "7.5" against "9.2" with
                    // smallWinCompare returns 1, so the left side wins with code 1.
                    if (cmp.compare(lFValue, rFValue) == 1) {
                        WHO_WIN = 1;
                        textUnitView.setWHO_WIN(1);
                    } else if (cmp.compare(lFValue, rFValue) == -1) {
                        WHO_WIN = 2;
                        textUnitView.setWHO_WIN(2);
                    } else {
                        WHO_WIN = 3;
                        textUnitView.setWHO_WIN(3);
                    }
                } catch (Exception e) {
                    // On a parse failure, WHO_WIN keeps its initial 3, which the next line writes
                    // to the view.
                    Logger.i("BjGeneralComparisonFragmentPresenter", e.getMessage());
                }
                textUnitView.setWHO_WIN(WHO_WIN);
            } else {
                textUnitView.setWHO_WIN(3);
            }
        }
        return WHO_WIN;
    }

    /**
     * 表示评分的星级情况
     */
    private void presentRating(int mode, float lValue, float rValue) {
        // The mode is a winner code. Mode 1 shows the left score on bar 1 and the right score on
        // bar 4; mode 2 shows the left score on bar 3 and the right score on bar 2; mode 3 shows
        // the left score on bar 3 and the right score on bar 4. Any other value leaves the bars as
        // they were.
        if (mode == 1) {
            ratingbar1.setVisibility(View.VISIBLE);
            ratingbar4.setVisibility(View.VISIBLE);
            ratingbar1.setRating(lValue);
            ratingbar4.setRating(rValue);
            ratingbar2.setVisibility(View.GONE);
            ratingbar3.setVisibility(View.GONE);

        } else if (mode == 2) {
            ratingbar1.setVisibility(View.GONE);
            ratingbar4.setVisibility(View.GONE);
            ratingbar2.setVisibility(View.VISIBLE);
            ratingbar3.setVisibility(View.VISIBLE);
            ratingbar3.setRating(lValue);
            ratingbar2.setRating(rValue);
        } else if (mode == 3) {
            ratingbar1.setVisibility(View.GONE);
            ratingbar2.setVisibility(View.GONE);
            ratingbar3.setVisibility(View.VISIBLE);
            ratingbar4.setVisibility(View.VISIBLE);
            ratingbar3.setRating(lValue);
            ratingbar4.setRating(rValue);
        }
    }

    /**
     * Lower is better: returns 1 when the first value is smaller, so for fuel, 6.1 against 7.4
     * gives 1 and the left side wins.
     */
    private Comparator smallWinCompare = new Comparator<Float>() {
        @Override
        public int compare(Float aFloat, Float t1) {
            if (aFloat < t1) {
                return 1;
            } else if (aFloat > t1) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Higher is better: returns 1 when the first value is larger, so for speed, 210 against 190
     * gives 1 and the left side wins.
     */
    private Comparator bigWinCompare = new Comparator<Float>() {
        @Override
        public int compare(Float aFloat, Float t1) {
            if (aFloat > t1) {
                return 1;
            } else if (aFloat < t1) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    public void presentDataByPosition(int lIndex, int rIndex) {
        // Returns without rendering when the left index is at or past the last adapter position;
        // with 5 pages, lIndex 4 does nothing.
        if (lIndex >= modelPager.getAdapter().getCount() - 1)
            return;
        // When true, there is no right model: rows blank their right side and force winner 3.
        boolean isOnPartyA = false;
        if (duibiDataSet.isEmpty()) {
            hideLeft();
            hideRight();
        } else if (rIndex >= modelPager.getAdapter().getCount() - 1) {
            // Example: with 5 pages, lIndex 3 and rIndex 4, 4 >= 4 holds, so isOnPartyA becomes
            // itemCount != 10.
            isOnPartyA = itemCount != 10;
        }

        // The left step button is hidden on the first page and shown otherwise.
        if (lIndex > 0) {
            showLeft();
        } else if (lIndex == 0) {
            hideLeft();
        }

        // The right step button is hidden once the right index reaches the last adapter position.
        if (rIndex < modelPager.getAdapter().getCount() - 1) {
            showRight();
        } else if (rIndex >= modelPager.getAdapter().getCount() - 1) {
            hideRight();
        }

        // The four body dimensions are drawn as integer bars through presentSpaceUnit.
        presentSpaceUnit(duibiDataSet.get("carLength"), lIndex, rIndex, isOnPartyA, spaceUnitViewLength);
        presentSpaceUnit(duibiDataSet.get("carWidth"), lIndex, rIndex, isOnPartyA, spaceUnitViewWidth);
        presentSpaceUnit(duibiDataSet.get("carHeight"), lIndex, rIndex, isOnPartyA, spaceUnitViewHeight);
        presentSpaceUnit(duibiDataSet.get("carWheel"), lIndex, rIndex, isOnPartyA, spaceUnitViewWheelBase);

        // 降价
        int wind = presentTextUnit("decline", lIndex, rIndex, isOnPartyA, textUnitViewCutDown, bigWinCompare, false, "");
        // The presentTextUnit call above only computed and set the winner, because needAppendStr
        // was false; the text for this row is formatted here.
        List<String> cutDownDatas = duibiDataSet.get("decline").getValues();
        String cutDownLeftStr = cutDownDatas.get(lIndex);
        // A legal value is parsed and formatted by Utils.formatPrice; anything else shows "--".
        if (isStrLegal(cutDownLeftStr)) {
            cutDownLeftStr = Utils.formatPrice(Float.parseFloat(cutDownLeftStr), 0f, PRICE_NULL_STRING);
        } else {
            cutDownLeftStr = "--";
        }

        String cutDownRightStr = "--";
        // With no right model, the right side shows "--".
        if (isOnPartyA) {
            cutDownRightStr = "--";
        } else {
            cutDownRightStr = cutDownDatas.get(rIndex);
            if (isStrLegal(cutDownRightStr)) {
                cutDownRightStr = Utils.formatPrice(Float.parseFloat(cutDownRightStr), 0f, PRICE_NULL_STRING);
            }
        }
        textUnitViewCutDown.setLeftTextValue(cutDownLeftStr);
        textUnitViewCutDown.setRightTextValue(cutDownRightStr);
        // The winner is written again after the text so it matches the value computed above.
        textUnitViewCutDown.setWHO_WIN(wind);

        // 指导价
        presentTextUnitWithOutCompare("guidePrice", lIndex, rIndex, isOnPartyA, textUnitViewGuide, wind, "");

        // 销量 已经图状表现 做了特殊处理
        int windForSaleVolume = presentTextUnit("30sale", lIndex, rIndex, isOnPartyA, textUnitViewSaleVolume, bigWinCompare, true, "辆");
        // The sales winner decides which bar is marked as larger; on a tie or missing data (3),
        // neither bar is marked.
        if (windForSaleVolume == 1) {
            salesVolumeLeft.setIsBarMore(true);
            salesVolumeRight.setIsBarMore(false);
        } else if (windForSaleVolume == 2) {
            salesVolumeRight.setIsBarMore(true);
            salesVolumeLeft.setIsBarMore(false);
        } else if (windForSaleVolume == 3) {
            salesVolumeRight.setIsBarMore(false);
            salesVolumeLeft.setIsBarMore(false);
        }
        // The right bar is removed from layout entirely when there is no right model.
        if (isOnPartyA) {
            salesVolumeRight.setVisibility(View.GONE);
        } else {
            salesVolumeRight.setVisibility(View.VISIBLE);
        }

        // 油耗 用燃油桶 做的表示
        int who_win = presentTextUnit("netFuel", lIndex, rIndex, isOnPartyA, textUnitViewFuel, smallWinCompare, true, "L");
        // Fuel uses smallWinCompare, so lower consumption wins: the winner gets the win drawable
        // with count 2 and the loser the lose drawable with count 4. With no right model this
        // branch is taken, the left side is drawn as winner, and the right view is made INVISIBLE,
        // keeping its space, without being refreshed.
        if (1 == who_win || isOnPartyA) {
            fuelUnitView2.setFuelDrawableResource(R.drawable.bj__ic_fuel_lose);
            fuelUnitView2.setFuelCount(4);
            if (isOnPartyA) {
                fuelUnitView2.setVisibility(View.INVISIBLE);
            } else {
                fuelUnitView2.setVisibility(View.VISIBLE);
                fuelUnitView2.refresh();
            }

            fuelUnitView1.setFuelDrawableResource(R.drawable.bj__ic_fuel_win);
            fuelUnitView1.setFuelCount(2);
            fuelUnitView1.refresh();
        } else if (2 == who_win) {
            fuelUnitView2.setFuelDrawableResource(R.drawable.bj__ic_fuel_win);
            fuelUnitView2.setFuelCount(2);
            // Restores the right fuel view, which an earlier render without a right model may have
            // left invisible.
            if (fuelUnitView2.getVisibility() == View.INVISIBLE) {
                fuelUnitView2.setVisibility(View.VISIBLE);
            }
            fuelUnitView2.refresh();

            fuelUnitView1.setFuelDrawableResource(R.drawable.bj__ic_fuel_lose);
            fuelUnitView1.setFuelCount(4);
            fuelUnitView1.refresh();
        } else if (3 == who_win) {
            // On a tie or missing data, both sides show the lose drawable with count 4.
            fuelUnitView2.setFuelDrawableResource(R.drawable.bj__ic_fuel_lose);
            fuelUnitView2.setFuelCount(4);
            if (fuelUnitView2.getVisibility() == View.INVISIBLE) {
                fuelUnitView2.setVisibility(View.VISIBLE);
            }
            fuelUnitView2.refresh();

            fuelUnitView1.setFuelDrawableResource(R.drawable.bj__ic_fuel_lose);
            fuelUnitView1.setFuelCount(4);
            fuelUnitView1.refresh();
        }

        // The score row appends its suffix only to legal values, and blanks the right side when
        // there is no right model.
        List<String> lightPointDatas = duibiDataSet.get("praise").getValues();
        String leftValue = lightPointDatas.get(lIndex);
        if (isStrLegal(leftValue)) {
            textUnitViewCommentPoint.setLeftTextValue(leftValue + "分");
        } else {
            textUnitViewCommentPoint.setLeftTextValue("");
        }
        if (isOnPartyA) {
            textUnitViewCommentPoint.setRightTextValue("");
            textUnitViewCommentPoint.setWHO_WIN(3);
        } else {
            String rightValue = lightPointDatas.get(rIndex);
            if (isStrLegal(rightValue)) {
                textUnitViewCommentPoint.setRightTextValue(rightValue + "分");
            } else {
                textUnitViewCommentPoint.setRightTextValue("");
            }
            // Scores that are missing stay 0. Example: left missing and right "4.0" gives winner
            // 3, and mode 3 draws 0 on bar 3 and 4.0 on bar 4.
            float lValue = 0;
            float rValue = 0;
            boolean isAllLegal = false;
            int who_win4 = 3;
            // Only when both scores are legal is isAllLegal set, and only then can a side win.
            if (isStrLegal(leftValue) && isStrLegal(rightValue)) {
                lValue = Float.parseFloat(leftValue);
                rValue = Float.parseFloat(rightValue);
                isAllLegal = true;
            } else if (!isStrLegal(leftValue) && isStrLegal(rightValue)) {
                rValue = Float.parseFloat(rightValue);
                who_win4 = 3;
            } else if (isStrLegal(leftValue) && !isStrLegal(rightValue)) {
                lValue = Float.parseFloat(leftValue);
                who_win4 = 3;
            } else if (!isStrLegal(leftValue) && !isStrLegal(rightValue)) {
                who_win4 = 3;
            }

            try {
                // These branches pick code 1, 2 or 3 from the two legal scores. The finally block
                // runs after them and writes the stars, the score winner and the praise-count row
                // last, so any change to the winner must happen before it. Example: 4.5 against
                // 4.2 gives 1, and mode 1 puts 4.5 on bar 1 and 4.2 on bar 4.
                if ((lValue > rValue || isOnPartyA) && isAllLegal) {
                    if (!isOnPartyA) {
                        who_win4 = 1;
                        presentRating(1, lValue, rValue);
                    } else {
                        ratingbar1.setVisibility(View.VISIBLE);
                        ratingbar1.setRating(lValue);
                        ratingbar2.setVisibility(View.GONE);
                        ratingbar3.setVisibility(View.GONE);
                        ratingbar4.setVisibility(View.GONE);
                        who_win4 = 3;
                    }
                    presentTextUnitWithOutCompare("praiseCount", lIndex, rIndex, isOnPartyA, textUnitViewCommentCount, who_win4, "人");
                } else if (lValue < rValue && isAllLegal) {
                    who_win4 = 2;
                    presentTextUnitWithOutCompare("praiseCount", lIndex, rIndex, isOnPartyA, textUnitViewCommentCount, who_win4, "人");
                } else if (lValue == rValue && isAllLegal) {
                    who_win4 = 3;
                    presentTextUnitWithOutCompare("praiseCount", lIndex, rIndex, isOnPartyA, textUnitViewCommentCount, who_win4, "人");
                }
            } catch (Exception e) {
                Logger.i("BjGeneralComparisonFragmentPresenter", e.getMessage());

            } finally {
                // 评论等级
                presentRating(who_win4, lValue, rValue);
                // 评论等级的胜负情况
                textUnitViewCommentPoint.setWHO_WIN(who_win4);
                // 评论人数的胜负情况
                presentTextUnitWithOutCompare("praiseCount", lIndex, rIndex, isOnPartyA, textUnitViewCommentCount, who_win4, "人");
                textUnitViewCommentCount.setWHO_WIN(who_win4);
            }
        }
        // Dealer count uses bigWinCompare, and the separate dealer row shares the same winner.
        int windForDealer = presentTextUnit("dealerSum", lIndex, rIndex, isOnPartyA, textUnitViewDealerCount, bigWinCompare, true, "家");
        textUnitViewDealer.setWHO_WIN(windForDealer);
        try {
            // On a left win, or when there is no right model, the left icon shows the "more"
            // drawable and the right icon shows "less"; with no right model, the right icon is
            // INVISIBLE.
            if (windForDealer == 1 || isOnPartyA) {
                if (isOnPartyA) {
                    dealerCount2.setVisibility(View.INVISIBLE);
                } else {
                    dealerCount2.setVisibility(View.VISIBLE);
                }
                dealerCount1.setImageDrawable(dealerMoreDrawable);
                dealerCount2.setImageDrawable(dealerLessDrawable);
            } else if (windForDealer == 3) {
                if (dealerCount2.getVisibility() == View.INVISIBLE) {
                    dealerCount2.setVisibility(View.VISIBLE);
                }
                dealerCount1.setImageDrawable(dealerLessDrawable);
                dealerCount2.setImageDrawable(dealerLessDrawable);
            } else {
                dealerCount1.setImageDrawable(dealerLessDrawable);
                if (dealerCount2.getVisibility() == View.INVISIBLE) {
                    dealerCount2.setVisibility(View.VISIBLE);
                }
                dealerCount2.setImageDrawable(dealerMoreDrawable);
            }
        } catch (Exception e) {
            // An exception thrown while updating the dealer icons is only logged, and the render
            // continues with the remaining rows.
            Logger.i("BjGeneralComparisonFragmentPresenter", e.getMessage());

        }

        // The remaining rows use bigWinCompare except acceleration, where the smaller time wins;
        // oil capacity is shown without comparison and always uses winner 3.
        presentTextUnit("power", lIndex, rIndex, isOnPartyA, textUnitViewHorsePower, bigWinCompare, true, "");
        presentTextUnit("nj", lIndex, rIndex, isOnPartyA, textUnitViewTorque, bigWinCompare, true, "");
        presentTextUnit("acceleration", lIndex, rIndex, isOnPartyA, textUnitViewAcceleration, smallWinCompare, true, "s");
        presentTextUnit("speed", lIndex, rIndex, isOnPartyA, textUnitViewMaxSpeed, bigWinCompare, true, "km/h");
        presentTextUnitWithOutCompare("bulk", lIndex, rIndex, isOnPartyA, textUnitViewOilCapacity, 3, "L");
        presentTextUnit("xh", lIndex, rIndex, isOnPartyA, textUnitViewEndurance, bigWinCompare, true, "km");

    }


    public void refresh() {
        // Both locals read the current item; the right column is the page after it.
        int leftIndex = modelPager.getCurrentItem();
        int currentIndex = modelPager.getCurrentItem();
        presentDataByPosition(leftIndex, currentIndex + 1);
    }

    public void swapData(LinkedHashMap<String, DuibiUnit> duibiDataSet) {
        // Stores the caller's map by reference and renders immediately, so changes the caller
        // makes to that map later appear on the next render.
        this.duibiDataSet = duibiDataSet;
        refresh();
    }

    private void showLeft() {
        // Checks the current state first so that setVisibility runs only when visibility actually
        // changes.
        if (ibtnScrollStepLeft.getVisibility() != View.VISIBLE)
            ibtnScrollStepLeft.setVisibility(View.VISIBLE);
    }

    private void hideLeft() {
        // Hiding uses INVISIBLE rather than GONE, so the button keeps its space and the layout
        // does not shift.
        if (ibtnScrollStepLeft.getVisibility() != View.INVISIBLE)
            ibtnScrollStepLeft.setVisibility(View.INVISIBLE);
    }

    private void showRight() {
        // Shows the right button only if it is not already visible.
        if (ibtnScrollStepRight.getVisibility() != View.VISIBLE)
            ibtnScrollStepRight.setVisibility(View.VISIBLE);
    }

    private void hideRight() {
        // Hiding uses INVISIBLE here as well, matching hideLeft, so the layout stays stable.
        if (ibtnScrollStepRight.getVisibility() != View.INVISIBLE)
            ibtnScrollStepRight.setVisibility(View.INVISIBLE);

    }
}
