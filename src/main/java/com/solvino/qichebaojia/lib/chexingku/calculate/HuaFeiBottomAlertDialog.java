/*
 * Shows a bottom-anchored dialog with swipeable tabs that estimate the cost of buying one car
 * outright and on a loan, plus an optional tab of used cars at the same price. Builder collects
 * the car's identity and price. create() inflates each page, starts its ad load and its network
 * request, then wires the pages into a ViewPager with a tab indicator. The two cost pages each
 * fetch the car's related parameters and store displacement, factory type and seat count in
 * Builder fields that both pages share, then compute and fill the page. Results are drawn only
 * while the dialog is showing, so the caller should show it right after create().
 */
package com.solvino.qichebaojia.lib.chexingku.calculate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabPageIndicator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.McbdSeriesSamePriceApi;
import com.solvino.qichebaojia.lib.api.OtherDataCalcRelatedDataApi;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApiContext;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.api.data.ErshoucheSimpleEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.CalculateActivity;
import com.solvino.qichebaojia.lib.common.area.AreaContext;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog whose content and window settings are all applied by Builder.create(); the class itself
 * adds nothing beyond the themed constructor.
 */
public class HuaFeiBottomAlertDialog extends Dialog {

    /**
     * Protected, so outside this package and its subclasses the dialog is obtained through
     * Builder.create(), which passes the bottom-sheet theme.
     */
    protected HuaFeiBottomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Grid adapter for the same-price used-car tab; each cell shows an entity's name and opens the
     * used-car list for its code when tapped.
     */
    static class ErshoucheGridAdapter extends BaseAdapter {

        private Context context;
        private List<ErshoucheSimpleEntity> list;
        /**
         * Holds whichever ViewHolder was bound last; it is only read inside the same getView call
         * that set it.
         */
        private ViewHolder mHolder;

        public ErshoucheGridAdapter(Context context, List<ErshoucheSimpleEntity> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated and its holder cached in the tag, while a recycled cell
            // reuses that holder, so the findViewById lookups run once per cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.bj__cxk_calculate_hua_fei_view_ershouche_item, null);
                mHolder = new ViewHolder();
                mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                mHolder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            final ErshoucheSimpleEntity item = (ErshoucheSimpleEntity) getItem(position);
            mHolder.tvName.setText(item.getName());

            // A fresh listener is attached on every bind, so a recycled cell opens the entry now
            // at this position, not the one it showed before.
            mHolder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        ErshoucheUtils.openErshoucheCarList(0, item.getCode(),
                                item.getName(), -1, -1);
                    }
                }
            });
            return convertView;
        }

        static final class ViewHolder {
            LinearLayout llContent;
            TextView tvName;
        }
    }

    /**
     * Serves a fixed list of already-built pages and does not override destroyItem, so create()
     * keeps every page attached by setting the offscreen limit to the page count.
     */
    private static class MyPagerAdapter extends PagerAdapter {

        public List<View> listViews; // Tab页面列表

        private MyPagerAdapter(List<View> listViews) { // 构造方法，参数是页面列表
            this.listViews = listViews;
        }

        @Override
        public int getCount() { // 获得size
            return listViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are their own keys, because instantiateItem returns the View itself, so an
            // identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            // Added at index 0 of the container; ViewPager lays pages out by adapter position
            // rather than by child order.
            container.addView(listViews.get(position), 0);
            return listViews.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";

            // Titles follow the order in which create() adds pages: full payment, loan, then
            // same-price used cars. When the used-car tab is hidden, only positions 0 and 1 exist
            // and the third title is never asked for; any other position yields an empty title.
            switch (position) {
                case 0:
                    title = "全款";
                    break;
                case 1:
                    title = "贷款";
                    break;
                case 2:
                    title = "同价二手车";
                    break;
                default:
                    break;
            }
            return title;
        }
    }

    /**
     * Collects the car's identity and price through chained setters, then create() builds the
     * dialog. The Builder instance also owns the shared calculation inputs and the used-car status
     * views, which the async callbacks write and read afterward.
     */
    public static class Builder {

        /**
         * displacement, factoryType and seat start as 0 or null and are filled from the
         * related-parameter response; both cost pages overwrite the same fields.
         */
        private float displacement; // 排量
        private String factoryType; // 国别
        private int seat; // 座位数

        Context context;
        /**
         * Set in create() before any page is built, so the async callbacks can test it for null
         * and for isShowing.
         */
        HuaFeiBottomAlertDialog dialog;

        int brandId; // 品牌id
        private String brandName; // 品牌名
        /**
         * Used both as the base price for the cost calculation and as both bounds of the
         * same-price used-car query.
         */
        int lcj;
        String serialName;
        int serialId;

        int carId;
        String carName;

        /**
         * Both flags default to true; the used-car flag decides whether a third page is built and
         * requested at all.
         */
        private boolean showErchouche = true;
        private boolean showCalculate = true;

        /**
         * Kept as fields so later callbacks can find widgets in them; ershoucheView is read by
         * loadErshoucheDataUI.
         */
        private View quankuanView; // 全款
        private View daikuanView; // 贷款
        private View ershoucheView; // 同价二手车

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBrandId(int brandId) {
            this.brandId = brandId;
            return this;
        }

        public Builder setBrandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public Builder setLcj(int lcj) {
            this.lcj = lcj;
            return this;
        }

        public Builder setSerialName(String serialName) {
            this.serialName = serialName;
            return this;
        }

        public Builder setSerialId(int serialId) {
            this.serialId = serialId;
            return this;
        }

        public Builder setCarId(int carId) {
            this.carId = carId;
            return this;
        }

        public Builder setCarName(String carName) {
            this.carName = carName;
            return this;
        }

        public Builder setShowErshouche(boolean showErchouche) {
            this.showErchouche = showErchouche;
            return this;
        }

        public Builder setShowCalculate(boolean showCalculate) {
            this.showCalculate = showCalculate;
            return this;
        }

        /**
         * Must be called after the setters, because the page builders read carId and lcj at once
         * to start their requests.
         */
        @SuppressLint("Override")
        public HuaFeiBottomAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is assigned before the pages are built, so buildView and
            // loadErshoucheDataUI never see a null dialog when their requests complete.
            dialog = new HuaFeiBottomAlertDialog(context, R.style.RrightSelectDialog);
            View layout = inflater.inflate(R.layout.bj__cxk_calculate_hua_fei_bottom_alert_view, null);

            List<View> list = new ArrayList<>();
            // Each page passes its own ad slot id to initAdvert; the cost pages start their
            // parameter requests inside these calls.
            quankuanView = buildQuanKuanView(106);
            daikuanView = buildDaiKuanView(107);

            list.add(quankuanView);
            list.add(daikuanView);
            if (showErchouche) {
                ershoucheView = buildErshoucheView(108);
                list.add(ershoucheView);
            }

            ViewPager pagerViews = (ViewPager) layout.findViewById(R.id.pager);
            TabPageIndicator indicator = (TabPageIndicator) layout.findViewById(R.id.indicator);
            // The limit equals the page count (2 or 3), so every page stays attached and the
            // adapter never has to remove one.
            pagerViews.setOffscreenPageLimit(list.size());
            pagerViews.setPageMargin(0);
            MyPagerAdapter adapter = new MyPagerAdapter(list);
            pagerViews.setAdapter(adapter);
            // The indicator reads titles from MyPagerAdapter.getPageTitle, so it must be attached
            // after setAdapter.
            indicator.setViewPager(pagerViews);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.bottomDialogWindowAnim);

            // Height is fixed at 320dp converted to pixels; width is written below as the full
            // display width, with bottom gravity for the window.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(320.0F)));
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.gravity = Gravity.BOTTOM;
            p.width = DisplayUtils.getDisplayMetrics().widthPixels;
            return dialog;
        }

        /**
         * Requests an ad for the given slot and inserts the AdView and reveals its containers only
         * once the ad has loaded. On an error, or when either container is missing from the
         * layout, the ad area stays as the layout defines it.
         */
        private void initAdvert(View layout, int adId) {
            final RelativeLayout rlAdvert = (RelativeLayout) layout.findViewById(R.id.rlAdvert);
            final LinearLayout llAdvertContainer = (LinearLayout) layout.findViewById(R.id.llAdvertContainer);
            // The AdView is built from CallalinConfig.getContext() rather than the dialog's context.
            final AdView adView = new AdView(CallalinConfig.getContext());

            AdListener adViewListener = new AdListener() {
                @Override
                public void onAdDismiss() {
                    Logger.d("advert", "onAdDismiss!");
                }

                @Override
                public void onLeaveApp() {
                    Logger.d("advert", "onLeaveApp!");
                }

                @Override
                public void onAdLoaded(List<AdItemHandler> pList) {
                    Logger.d("advert", "onAdLoaded!");
                    // Both containers are looked up in the page layout; the null check keeps a
                    // layout that lacks them from crashing here.
                    if (rlAdvert != null && llAdvertContainer != null) {
                        llAdvertContainer.addView(adView);
                        llAdvertContainer.setVisibility(View.VISIBLE);
                        rlAdvert.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceiveError(Throwable pThrowable) {
                    Logger.d("advert", "onReceiveError!");
                }
            };
            AdOptions.Builder adPrefetchOptions = new AdOptions.Builder(adId);
            AdManager.getInstance()
                    .loadAd(adView, adPrefetchOptions.build(), adViewListener);
        }

        /**
         * The full-payment and loan pages share one layout and differ only in ad slot and
         * CalcType, which decides how the result is filled.
         */
        private View buildQuanKuanView(int adId) {
            View view = LayoutInflater.from(context).inflate(R.layout.bj__cxk_calculate_hua_fei_view, null);
            initAdvert(view, adId);
            final LinearLayout llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
            final LinearLayout llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
            final LinearLayout llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);
            loadCalculatorRelateParam(carId, view, CalcType.QUAN_KUAN, llMsgLoading, llMsgNetError, llMsgNoData);
            return view;
        }

        private View buildDaiKuanView(int adId) {
            View view = LayoutInflater.from(context).inflate(R.layout.bj__cxk_calculate_hua_fei_view, null);
            initAdvert(view, adId);
            final LinearLayout llMsgLoading = (LinearLayout) view.findViewById(R.id.llMsgLoading);
            final LinearLayout llMsgNetError = (LinearLayout) view.findViewById(R.id.llMsgNetError);
            final LinearLayout llMsgNoData = (LinearLayout) view.findViewById(R.id.llMsgNoData);
            loadCalculatorRelateParam(carId, view, CalcType.DAI_KUAN, llMsgLoading, llMsgNetError, llMsgNoData);
            return view;
        }

        /**
         * Feeds the fetched parameters into the calculator. The two modes use different item
         * indexes: full payment sets items 1, 3 and 4, while loan sets items 2 and 4 and sub-item
         * 5 for the origin choice. A factory type that is empty, null, "self" or "join"
         * (case-insensitive) maps to domestic and "import" maps to imported; any other value
         * leaves the origin item unchanged.
         */
        private void calcForRelateParam(CarCalculate carCalculate, CalcType calcType) {
            switch (calcType) {
                case QUAN_KUAN:
                    carCalculate.setSelectItem(1, CarCalculate.getCcsysItem(displacement));
                    carCalculate.setPl(displacement);
                    carCalculate.setSelectItem(3, InsuranceCalculate.getSeatItem(seat));
                    if (TextUtils.isEmpty(factoryType) || factoryType.equalsIgnoreCase("self") || factoryType.equalsIgnoreCase("join")) {
                        carCalculate.setSelectItem(4, InsuranceCalculate.getBlddpsxItem("国产"));
                    } else if (factoryType.equalsIgnoreCase("import")) {
                        carCalculate.setSelectItem(4, InsuranceCalculate.getBlddpsxItem("进口"));
                    }
                    break;
                case DAI_KUAN:
                    carCalculate.setSelectItem(2, CarCalculate.getCcsysItem(displacement));
                    carCalculate.setPl(displacement);
                    carCalculate.setSelectItem(4, InsuranceCalculate.getSeatItem(seat));
                    if (TextUtils.isEmpty(factoryType) || factoryType.equalsIgnoreCase("self") || factoryType.equalsIgnoreCase("join")) {
                        carCalculate.setSubSelectItem(5, InsuranceCalculate.getBlddpsxItem("国产"));
                    } else if (factoryType.equalsIgnoreCase("import")) {
                        carCalculate.setSubSelectItem(5, InsuranceCalculate.getBlddpsxItem("进口"));
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Draws a cost page from lcj and the shared parameter fields. It returns without drawing
         * when the dialog has not been shown yet or has been dismissed, so a response that arrives
         * then leaves the page blank. Only QUAN_KUAN and DAI_KUAN reach this method.
         */
        private void buildView(final View view, final CalcType calcType) { // 填充计算结果页面
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            CarCalculate carCalculate = null;
            if (calcType == CalcType.QUAN_KUAN) {
                carCalculate = CarCalculate.newQuanKuanInstance(lcj);
            } else if (calcType == CalcType.DAI_KUAN) {
                carCalculate = CarCalculate.newDaiKuanInstance(lcj);
            }

            // 根据参数计算
            calcForRelateParam(carCalculate, calcType);
            // calc() runs after the selections are applied, so the results below reflect the
            // fetched displacement, seat count and origin.
            carCalculate.calc();

            // 查找view
            TextView tvAllHuaFeiTitle = (TextView) view.findViewById(R.id.tvAllHuaFeiTitle);
            TextView tvAllHuaFei = (TextView) view.findViewById(R.id.tvAllHuaFei);
            TextView tvHuaFei1Title = (TextView) view.findViewById(R.id.tvHuaFei1Title);
            TextView tvHuaFei1 = (TextView) view.findViewById(R.id.tvHuaFei1);
            TextView tvHuaFei2Title = (TextView) view.findViewById(R.id.tvHuaFei2Title);
            TextView tvHuaFei2 = (TextView) view.findViewById(R.id.tvHuaFei2);
            TextView tvHuaFei3Title = (TextView) view.findViewById(R.id.tvHuaFei3Title);
            TextView tvHuaFei3 = (TextView) view.findViewById(R.id.tvHuaFei3);
            TextView tvSuiFei = (TextView) view.findViewById(R.id.tvSuiFei);
            TextView tvBaoXiao = (TextView) view.findViewById(R.id.tvBaoXiao);

            // When the calculation block is hidden, the values below are still written but not
            // visible.
            if (!showCalculate) { // 隐藏计算
                view.findViewById(R.id.llCalculate).setVisibility(View.GONE);
            }

            Button btnCalcDetail = (Button) view.findViewById(R.id.btnCalcDetail);

            // One layout serves both modes. Full payment shows total cost, bare price, necessary
            // fees and commercial insurance; loan shows first payment, down payment, monthly
            // payment and extra cost from the loan calculation.
            boolean quankuan = (calcType == CalcType.QUAN_KUAN);
            // 赋值
            tvAllHuaFeiTitle.setText(quankuan ? "总花费(万)" : "首次花费(万)");
            tvAllHuaFei.setText(quankuan ? Utils.formatPrice(carCalculate.getAllQuanKuan(), false) : Utils.formatPrice(carCalculate.getFirstDaiKuan(), false));
            tvHuaFei1Title.setText(quankuan ? "裸车价：" : "首付：");
            tvHuaFei1.setText(Utils.formatPrice(quankuan ? lcj : carCalculate.getLoanCalculate().getSf()));
            tvHuaFei2Title.setText(quankuan ? "必要花费：" : "月供：");
            tvHuaFei2.setText(Utils.formatPrice(quankuan ? carCalculate.getMust() : carCalculate.getLoanCalculate().getYf()));
            tvHuaFei3Title.setText(quankuan ? "商业保险：" : "多花费：");
            tvHuaFei3.setText(Utils.formatPrice(quankuan ? carCalculate.getInsuranceCalculate().getAll() : carCalculate.getLoanCalculate().getLx()));

            // The tax and insurance lines appear in both modes and come from the same calculator
            // whatever the mode.
            tvSuiFei.setText("税费：" + Utils.formatMoney(carCalculate.getMust()) + "元");
            tvBaoXiao.setText("保险：" + Utils.formatMoney(carCalculate.getInsuranceCalculate().getAll()) + "元");

            // 设置点击跳转详细计算
            btnCalcDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses first, then opens the detailed calculator with the same ids, price
                    // and mode, so it starts where this page left off.
                    dialog.dismiss();
                    CalculateActivity.launch(context, brandId, serialId, carId, serialName, carName, lcj, calcType);
                }
            });
        }

        /**
         * Unlike the cost pages, this page keeps its status views in Builder fields so that
         * loadErshoucheData and the retry handler can reach them after this method returns.
         */
        private View buildErshoucheView(int adId) { // 建立同价二手车
            View view = LayoutInflater.from(context).inflate(R.layout.bj__cxk_calculate_hua_fei_view_ershouche, null);
            initAdvert(view, adId);
            llMsgLoadingErshouche = (LinearLayout) view.findViewById(R.id.llMsgLoading);
            llMsgNetErrorErshouche = (LinearLayout) view.findViewById(R.id.llMsgNetError);
            llMsgNoDataErshouche = (LinearLayout) view.findViewById(R.id.llMsgNoData);

            // The loading state is shown before the request starts.
            Utils.loadingState(llMsgLoadingErshouche, llMsgNetErrorErshouche, llMsgNoDataErshouche);

            loadErshoucheData(); // 加载数据
            return view;
        }

        /**
         * Assigned only by buildErshoucheView; loadErshoucheData and onErshoucheNetError depend on
         * it having run first.
         */
        LinearLayout llMsgLoadingErshouche;
        LinearLayout llMsgNetErrorErshouche;
        LinearLayout llMsgNoDataErshouche;

        final void loadErshoucheData() { // 加载二手车
            // Passes this Builder to the API context. request() builds the query, success is
            // routed to the grid, and both kinds of failure are routed to the retry state.
            ApiExecutor.execute(new McbdBaseApiContext<Builder, PageModel<ErshoucheSimpleEntity>>(this) {
                @Override
                public PageModel<ErshoucheSimpleEntity> request() throws Exception {
                    McbdSeriesSamePriceApi api = new McbdSeriesSamePriceApi();
                    UrlParamMap paramMap = new UrlParamMap();
                    // The same value goes to min and max, so the query asks for used cars at
                    // exactly lcj: an lcj of 150000 sends minPrice=150000 and maxPrice=150000,
                    // plus the current area code as city.
                    paramMap.put("minPrice", String.valueOf(lcj));
                    paramMap.put("maxPrice", String.valueOf(lcj));
                    paramMap.put("city", String.valueOf(AreaContext.getInstance().getCurrAreaCode()));
                    api.setUrlParamMap(paramMap);

                    return api.request();
                }

                @Override
                public void onApiSuccess(PageModel<ErshoucheSimpleEntity> pageModel) {
                    // Status views are cleared before the grid is filled, so even a result that is
                    // dropped because the dialog is not showing ends the loading state.
                    Utils.clearState(llMsgLoadingErshouche, llMsgNetErrorErshouche, llMsgNoDataErshouche);

                    loadErshoucheDataUI(pageModel.getData());
                }

                @Override
                public void onNetError(String message) {
                    super.onNetError(message);

                    onErshoucheNetError();
                }

                @Override
                public void onFailLoaded(int errorCode, String message) {
                    super.onFailLoaded(errorCode, message);

                    onErshoucheNetError();
                }
            });
        }

        final void loadErshoucheDataUI(List<ErshoucheSimpleEntity> list) { // 二手车加载数据界面
            // Also covers a response that beats create() returning: ershoucheView is assigned only
            // after buildErshoucheView returns, and until then the dialog cannot be showing.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            // 赋值
            if (list != null && list.size() > 0) {
                // Non-empty data shows the grid and hides the no-data panel; null or empty data
                // takes the else branch, which hides the grid and shows that panel.
                GridView gvErshouche = (GridView) ershoucheView.findViewById(R.id.gvErshouche);
                gvErshouche.setVisibility(View.VISIBLE);
                LinearLayout llNoData = (LinearLayout) ershoucheView.findViewById(R.id.llNoData);
                llNoData.setVisibility(View.GONE);
                gvErshouche.setAdapter(new ErshoucheGridAdapter(context, list));
            } else {
                GridView gvErshouche = (GridView) ershoucheView.findViewById(R.id.gvErshouche);
                gvErshouche.setVisibility(View.GONE);
                LinearLayout llNoData = (LinearLayout) ershoucheView.findViewById(R.id.llNoData);
                llNoData.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Both network errors and failed loads land here. Tapping the error panel puts it back
         * into loading and issues the same request again, with no limit on retries.
         */
        final void onErshoucheNetError() { // 二手车网络请求错误
            Utils.netErrrorState(llMsgLoadingErshouche, llMsgNetErrorErshouche, llMsgNoDataErshouche,
                    new View.OnClickListener() { // 点击重新加载
                        @Override
                        public void onClick(View v) {
                            Utils.loadingState(llMsgLoadingErshouche, llMsgNetErrorErshouche, llMsgNoDataErshouche);
                            loadErshoucheData();
                        }
                    });
        }

        /**
         * Fetches the car's related parameters for one cost page. Each cost page runs its own
         * request for the same carId, and whichever finishes second leaves its values in the
         * shared fields.
         */
        private void loadCalculatorRelateParam(final int carId, final View view,
                                               final CalcType calcType,
                                               final LinearLayout llMsgLoading,
                                               final LinearLayout llMsgNetError,
                                               final LinearLayout llMsgNoData
        ) { // 载入计算参数
            Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
            ApiExecutor.execute(new McbdBaseApiContext<Builder, CalculatorRelateParamEntity>(this) {
                @Override
                public CalculatorRelateParamEntity request() throws Exception {
                    OtherDataCalcRelatedDataApi calculatorRelatedDataApi = new OtherDataCalcRelatedDataApi();
                    calculatorRelatedDataApi.setCarId(carId);
                    return calculatorRelatedDataApi.request();
                }

                @Override
                public void onApiSuccess(CalculatorRelateParamEntity result) {
                    // The page is filled before the status overlay is cleared.
                    loadCalculatorRelateParamUI(result, view, calcType);
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                }

                @Override
                public void onNetError(String message) {
                    super.onNetError(message);
                    // On either kind of failure the page is still computed from whatever the
                    // parameter fields hold now: the defaults of 0 and null, or the values stored
                    // by the other page's successful response.
                    loadCalculatorRelateParamUIError(view, calcType);
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                }

                @Override
                public void onFailLoaded(int errorCode, String pErrorMessage) {
                    super.onFailLoaded(errorCode, pErrorMessage);
                    loadCalculatorRelateParamUIError(view, calcType);
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                }
            });
        }

        /**
         * Parses the response into the shared fields; a null result leaves the fields and the page
         * untouched, and the caller still clears the status views.
         */
        final void loadCalculatorRelateParamUI(CalculatorRelateParamEntity result, View view, CalcType calcType) { // 载入参数界面

            if (result != null) {
                // 基础数据
                try {
                    // Unparsable or null text falls back to 0, so "1.6" gives 1.6 but "1.6T" gives
                    // 0; the seat count follows the same rule.
                    displacement = Float.parseFloat(result.getDisplacement());
                } catch (Exception e) {
                    displacement = 0;
                }
                factoryType = result.getFactoryType();
                try {
                    seat = Integer.parseInt(result.getSeat());
                } catch (Exception e) {
                    seat = 0;
                }

                // 加载数据
                buildView(view, calcType);
            }
        }

        /**
         * Draws the page with the current field values instead of showing an error panel.
         */
        final void loadCalculatorRelateParamUIError(View view, CalcType calcType) { // 载入参数界面错误
            buildView(view, calcType);
        }
    }

}
