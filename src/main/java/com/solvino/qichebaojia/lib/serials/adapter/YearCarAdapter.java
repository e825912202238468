/*
 * Adapts a list of car groups into a sectioned list: each group is a section with a pinned header,
 * and each trim in the group is one row. getItemView binds one row at a time. It shows the dealer
 * price, the guide price, sale status, tags and yearly info, and it sets up the floor-price,
 * cost-dialog, used-car and comparison buttons. Serial id, serial name, year mode and
 * hideFunctions are plain fields set through setters. Both the binding code and the click
 * listeners read them, so they should be set before rows are drawn. The base class passes section
 * and position indexes straight into the data list.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.CarGroupEntity;
import com.solvino.qichebaojia.lib.chexingku.buycarguide.controller.BitautoDnaErshouHttpController;
import com.solvino.qichebaojia.lib.chexingku.calculate.HuaFeiBottomAlertDialog;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiBase;
import com.solvino.qichebaojia.lib.chexingku.view.DuiBiLinearLayoutButton;
import com.solvino.qichebaojia.lib.chexingku.view.HuaFeiButton;
import com.solvino.qichebaojia.lib.model.SaleStatus;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.solvino.qichebaojia.lib.utils.Utils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

public class YearCarAdapter extends SectionedBaseAdapter {

    /************ Attrs **************/
    Context mContext;
    /**
     * The outer list gives the sections and each group's getCartypes() list gives that section's
     * rows. setData only swaps this reference and calls nothing else in this class.
     */
    private List<CarGroupEntity> data;
    /**
     * A scratch reference that getItemView reassigns on every call, either to a new holder or to
     * the recycled view's tag. The click listeners do not read it; they capture final locals
     * instead.
     */
    private ViewHolder mHolder;
    /**
     * When this equals "0", row titles and the floor-price title are prefixed with the model year
     * and "款". Any other value, including null, shows the bare trim name.
     */
    String mYear;
    String serialName;
    int serialId;
    /************ Controllers **************/
    private BitautoDnaErshouHttpController controller;
    private TabFragment masterFragment;
    /**
     * When true, the row's button strip is hidden and each cost dialog is built without its
     * calculate and used-car options.
     */
    private boolean hideFunctions;

    public YearCarAdapter(Context context, List<CarGroupEntity> data) {
        super();
        mContext = context;
        this.data = data;
        controller = new BitautoDnaErshouHttpController();
    }

    /**
     * Same as the two-argument constructor but also fixes serialId; with the other constructor it
     * stays 0 until setSerialId is called.
     */
    public YearCarAdapter(Context context, List<CarGroupEntity> data, int serialId) {
        super();
        mContext = context;
        this.data = data;
        this.serialId = serialId;
        controller = new BitautoDnaErshouHttpController();
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public boolean isHideFunctions() {
        return hideFunctions;
    }

    public void setHideFunctions(boolean hideFunctions) {
        this.hideFunctions = hideFunctions;
    }

    @Override
    public CarEntity getItem(int section, int position) {
        // Both indexes map directly onto the nested lists, so an out-of-range section or position
        // throws as List.get does.
        return data.get(section).getCartypes().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getCartypes().size();
    }

    @Override
    public View getItemView(int section, int position,
                            View convertView, ViewGroup parent) {
        // Inflates and caches child lookups only for new views; a recycled view brings its holder
        // back through its tag. Everything below must therefore reset every view state it touches.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_zongshu_yearcar_list_item, null);
            mHolder = new ViewHolder();
            mHolder.tvCarName = (TextView) convertView.findViewById(R.id.tvCarName);
            mHolder.tvMinPrice = (TextView) convertView.findViewById(R.id.tvMinPrice);
            mHolder.tvQi = (TextView) convertView.findViewById(R.id.tvQi);
            mHolder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
            mHolder.tvCarInfo = (TextView) convertView.findViewById(R.id.tvCarInfo);
            mHolder.tvAttention = (TextView) convertView.findViewById(R.id.tvAttention);
            mHolder.tvSaleStatus = (TextView) convertView.findViewById(R.id.tvSaleStatus);
            mHolder.btnHuaFei = (HuaFeiButton) convertView.findViewById(R.id.btnHuaFei);
            mHolder.btnHuaFei2 = (HuaFeiButton) convertView.findViewById(R.id.btnHuaFei2);
            mHolder.tvQuanKuan = (TextView) convertView.findViewById(R.id.tvQuanKuan);
            mHolder.tvDaiKuan = (TextView) convertView.findViewById(R.id.tvDaiKuan);
            mHolder.btnDuibi = (DuiBiLinearLayoutButton) convertView.findViewById(R.id.btnDuibi);
            mHolder.llBtnXundijia = (LinearLayout) convertView.findViewById(R.id.llBtnXundijia);
            mHolder.btnErshouche = (Button) convertView.findViewById(R.id.btnErshouche);
            mHolder.btnXdj = (Button) convertView.findViewById(R.id.btnXdj);

            mHolder.vBlankTop = convertView.findViewById(R.id.vBlankTop);

            mHolder.vLineTop = convertView.findViewById(R.id.vLineTop);

            mHolder.llButtons = (LinearLayout) convertView.findViewById(R.id.llButtons);

            mHolder.ivCarSignNewCar = (ImageView) convertView.findViewById(R.id.ivCarSign_newCar);
            mHolder.ivCarSignNewEnergy = (ImageView) convertView.findViewById(R.id.ivCarSign_newEnergy);
            mHolder.ivCarSignUpcoming = (ImageView) convertView.findViewById(R.id.ivCarSign_upcoming);
            mHolder.ivCarSignTaxCuts = (ImageView) convertView.findViewById(R.id.ivCarSign_taxCuts);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        if (isHideFunctions()) {
            mHolder.llButtons.setVisibility(View.GONE);
        }
        final CarEntity carEntity = getItem(section, position);
        final int carId = carEntity.getCartypeId();
        final int saleStatus = carEntity.getSaleStatus();
        final String year = carEntity.getYear();
        final String carName = carEntity.getName();
        final String typeName = serialName + " " + year +"款 "+ carName;
        // Example: with mYear "0", year "2020" and name "1.5T" the title reads "2020款 1.5T". With
        // any other mYear it reads "1.5T".
        if (!"0".equals(mYear)) {
            mHolder.tvCarName.setText(carName);
        }else {
            mHolder.tvCarName.setText(year+"款 "+carName);
        }

        // The first row of each section hides its top spacer and divider so it sits directly under
        // the header. Later rows show both.
        if (position == 0) {
            mHolder.vBlankTop.setVisibility(View.GONE);
            mHolder.vLineTop.setVisibility(View.GONE);
        } else {
            mHolder.vBlankTop.setVisibility(View.VISIBLE);
            mHolder.vLineTop.setVisibility(View.VISIBLE);
        }

        //由于cell的回收利用机制，所以mHolder.tvGuidePrice需要每次都重设Paint的属性，否则状态不对
        mHolder.tvGuidePrice.setVisibility(View.VISIBLE);
        mHolder.tvGuidePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mHolder.tvGuidePrice.setTextColor(Color.parseColor("#ADADAD"));

        mHolder.btnHuaFei.setHuaFeiStatus(HuaFeiButton.HuaFeiStatus.COLLAPSE);
        mHolder.btnHuaFei2.setHuaFeiStatus(HuaFeiButton.HuaFeiStatus.COLLAPSE);
        // 经销商报价优先，没有时用厂商指导价
        int minPrice = carEntity.getMinPrice() == null ? 0 : carEntity.getMinPrice().intValue();
        int minGuidPrice = carEntity.getMinGuidePrice() == null ? 0 : carEntity.getMinGuidePrice().intValue();
        // Price handed to the cost dialog: the dealer price if it is non-zero, otherwise the guide
        // price. Example: dealer 0 and guide 150000 gives 150000; dealer 120000 gives 120000.
        int maxGuidPrice = minPrice != 0 ? minPrice : minGuidPrice;
        // Formatted dealer price. An empty result is treated below as "no dealer quote", which
        // decides both the price layout and which cost button appears.
        String detailPrice = Utils.formatPrice(carEntity.getMinPrice(), (Float)0f, "");
        mHolder.tvGuidePrice.setText(Utils.formatPrice(carEntity.getMinGuidePrice(), carEntity.getMaxGuidePrice()));

        String price = Utils.formatPrice(carEntity.getMinGuidePrice());
        final SaleStatus cpPricePoint = SaleStatus.parse(saleStatus);
        // Stopped-sale rows show only the guide price, unstruck. Rows without a dealer quote show
        // the guide price in the main color. Otherwise the dealer price is shown with its "起"
        // label.
        if (SaleStatus.STOP_SALE.equals(cpPricePoint)) {
            mHolder.tvMinPrice.setVisibility(View.GONE);
            mHolder.tvQi.setVisibility(View.GONE);
            mHolder.tvGuidePrice.getPaint().setStrikeThruText(false);
            mHolder.tvGuidePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else if ("".equalsIgnoreCase(detailPrice)) {
            mHolder.tvMinPrice.setVisibility(View.GONE);
            mHolder.tvQi.setVisibility(View.GONE);
            mHolder.tvGuidePrice.getPaint().setStrikeThruText(false);
            mHolder.tvGuidePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mHolder.tvGuidePrice.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }else {
            mHolder.tvMinPrice.setVisibility(View.VISIBLE);
            mHolder.tvQi.setVisibility(View.VISIBLE);
            mHolder.tvMinPrice.setText(detailPrice);
            // Example: dealer 120000 against guide 150000 shows the guide price struck through
            // beside the dealer price. Dealer 150000 or more hides the guide price entirely.
            if (minPrice < minGuidPrice) {
                mHolder.tvGuidePrice.getPaint().setStrikeThruText(true);
                mHolder.tvGuidePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mHolder.tvGuidePrice.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                mHolder.tvGuidePrice.setVisibility(View.GONE);
            }
        }

        // The status badge is hidden for SALE. Every other status shows the text and colors that
        // its SaleStatus value supplies.
        if (SaleStatus.SALE.equals(cpPricePoint)) {
            mHolder.tvSaleStatus.setVisibility(View.GONE);
        } else {
            mHolder.tvSaleStatus.setVisibility(View.VISIBLE);
            mHolder.tvSaleStatus.setText(cpPricePoint.getText());
            mHolder.tvSaleStatus.setTextColor(cpPricePoint.getTextColor());
            mHolder.tvSaleStatus.setBackgroundColor(cpPricePoint.getBackgroundColor());
        }

        // 如果是停售状态，显示二手车入口
        if (cpPricePoint.equals(SaleStatus.STOP_SALE)) {
            mHolder.btnHuaFei.setVisibility(View.GONE);
            mHolder.btnHuaFei2.setVisibility(View.GONE);
            // The listener reads serialId and serialName from the fields when clicked, not when
            // bound. It casts the context to Activity, so the adapter must be built with an
            // Activity context.
            mHolder.llBtnXundijia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BitautoDnaErshouHttpController.jumpToXiaoZhuErshoucheNative((Activity) mContext,
                            serialId, serialName);
                }
            });
            mHolder.btnErshouche.setVisibility(View.VISIBLE);
            mHolder.btnXdj.setVisibility(View.GONE);
        } else {
            mHolder.llBtnXundijia.setVisibility(View.VISIBLE);
            ((Button)mHolder.llBtnXundijia.getChildAt(0)).setText("询底价");
            mHolder.btnErshouche.setVisibility(View.GONE);
            mHolder.btnXdj.setVisibility(View.VISIBLE);
            mHolder.llBtnXundijia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title is rebuilt at click time, so it follows the value of mYear at that
                    // moment rather than at bind time.
                    StatisticsUtil.onEvent(mContext,"车系综述点击询底价");
                    String carName2 = carName;
                    if ("0".equals(mYear)) {
                        carName2 = year+"款 "+carName;
                    }
                    AskAboutFloorPriceActivity.launch(mContext,
                            carId, serialId, 0, carName2);
                }
            });
            // 有价格时显示花费按钮
            if (maxGuidPrice > 0) {
                // The choice of cost button depends on the dealer-price text: btnHuaFei2 when
                // there is no dealer quote, btnHuaFei when there is one. Exactly one of the two is
                // visible for rows with a price.
                if ("".equalsIgnoreCase(detailPrice)) {
                    mHolder.btnHuaFei.setVisibility(View.GONE);
                    mHolder.btnHuaFei2.setVisibility(View.VISIBLE);
                    // The builder captures this row's price, names and id at bind time. Each click
                    // creates and shows a new dialog from it.
                    final HuaFeiBottomAlertDialog.Builder builder = new HuaFeiBottomAlertDialog.Builder(mContext).setLcj(maxGuidPrice).setSerialName(serialName).setCarId(carEntity.getCartypeId()).setCarName(carEntity.getNameWithYear());
                    if (hideFunctions) {
                        builder.setShowCalculate(false);
                        builder.setShowErshouche(false);
                    }
                    mHolder.btnHuaFei2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsUtil.onEvent(mContext,"车系综述点击花费");
                            builder.create().show();
                        }
                    });
                } else {
                    mHolder.btnHuaFei.setVisibility(View.VISIBLE);
                    mHolder.btnHuaFei2.setVisibility(View.GONE);
                    // Same builder setup as the no-quote case; only the button that opens it
                    // differs.
                    final HuaFeiBottomAlertDialog.Builder builder = new HuaFeiBottomAlertDialog.Builder(mContext).setLcj(maxGuidPrice).setSerialName(serialName).setCarId(carEntity.getCartypeId()).setCarName(carEntity.getNameWithYear());
                    if (hideFunctions) {
                        builder.setShowCalculate(false);
                        builder.setShowErshouche(false);
                    }

                    mHolder.btnHuaFei.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsUtil.onEvent(mContext,"车系综述点击花费");
                            builder.create().show();
                        }
                    });
                }
            } else {
                // 不能展开功能列表
                mHolder.btnHuaFei.setVisibility(View.GONE);
                mHolder.btnHuaFei2.setVisibility(View.GONE);
            }
        }

        // 车型基本信息
        if (!StringUtils.isEmpty(carEntity.getShortInfo())) {
            mHolder.tvCarInfo.setText(carEntity.getShortInfo());
        } else {
            // Placeholder text shown when the short info is empty.
            mHolder.tvCarInfo.setText("暂未公布");
        }
        // The attention count, with a degree sign appended, is shown only when
        // PublicConstant.isForOtherApp() is false.
        if (!PublicConstant.isForOtherApp()) {
            mHolder.tvAttention.setText(carEntity.getAttention() + "°");
            mHolder.tvAttention.setVisibility(View.VISIBLE);
        }


        // 处理标签显示
        if (carEntity.isHasNewCar()) {
            mHolder.ivCarSignNewCar.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivCarSignNewCar.setVisibility(View.GONE);
        }
        if (carEntity.isHasNewEnergy()) {
            mHolder.ivCarSignNewEnergy.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivCarSignNewEnergy.setVisibility(View.GONE);
        }
        if (carEntity.isHasTaxCuts()) {
            mHolder.ivCarSignTaxCuts.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivCarSignTaxCuts.setVisibility(View.GONE);
        }
        // The "upcoming" tag depends on the sale status (PRE_PRODUCT) rather than on an entity
        // flag, compared by reference.
        if (cpPricePoint == SaleStatus.PRE_PRODUCT) {
            mHolder.ivCarSignUpcoming.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivCarSignUpcoming.setVisibility(View.GONE);
        }
            // 车型对比状态
            mHolder.btnDuibi.setCarId(carId);
            mHolder.btnDuibi.setOnClickListener(new DuiBiBase.OnDuiBiClickListener() {
                @Override
                public void onAddDuiBi(View v) {
                    if(carEntity.getIsPK()){
                        StatisticsUtil.onEvent(mContext,"车系综述页，车型加对比");
                    }else {
                        ThreadUtils.toast("该车尚未公布参数配置，无法进行对比");
                    }
                }

                @Override
                public void onRemoveDuiBi(View v) {
                    StatisticsUtil.onEvent(mContext,"车系综述页，车型取消对比");
                }
            });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // The header shows the group name. A null or empty name is replaced by the group's year
        // plus a stopped-sale marker.
        CarGroupEntity carGroupEntity = data.get(section);
        String categoryName = carGroupEntity.getName();
        LinearLayout layout = null;

        if (convertView == null) {
            // The inflater comes from the parent's context, and a recycled header is reused as a
            // LinearLayout.
            LayoutInflater inflator = (LayoutInflater) parent
                    .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.bj__cxk_cx_zongshu_yearcar_list_pinned, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        // Example: a group with an empty name and year "2018" gets the header "2018（停售）".
        if (Utils.isNullOrEmpty(categoryName)) { //停售
            categoryName = carGroupEntity.getYear()+"（停售）";
        }
        ((TextView) layout.findViewById(R.id.tvCategoryName)).setText(categoryName);
        return layout;
    }

    /**
     * Changes the year mode read by getItemView and by the floor-price click handler. Rows already
     * on screen change only when they are rebound.
     */
    public void setYear(String mYear) {
        this.mYear = mYear;
    }

    public void setData(List<CarGroupEntity> data) {
        this.data = data;
    }

    public List<CarGroupEntity> getData() {
        return this.data;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setMasterFragment(TabFragment masterFragment) {
        this.masterFragment = masterFragment;
    }

    /**
     * Keeps the holder, price and entity passed to its constructor. Its expand and collapse
     * callbacks do nothing.
     */
    class HuaFeiButtonOnClickListener implements HuaFeiButton.OnClickHuaFeiListener {

        ViewHolder mHolderFinal;
        int mLcj = 0;
        CarEntity carEntity;

        public HuaFeiButtonOnClickListener(ViewHolder mHolderFinal, int lcj, CarEntity carEntity) {
            this.mHolderFinal = mHolderFinal;
            mLcj = lcj;
            this.carEntity = carEntity;
        }

        @Override
        public void onExpand() {
        }

        @Override
        public void onCollapse() {
        }

    }

    /**
     * Caches one row's child views. It is stored as the row view's tag, so findViewById runs only
     * when a row is first inflated.
     */
    static final class ViewHolder {

        TextView tvCarName;
        TextView tvMinPrice;
        TextView tvQi;
        TextView tvGuidePrice;

        TextView tvCarInfo;
        TextView tvAttention;
        TextView tvSaleStatus;

        HuaFeiButton btnHuaFei;
        HuaFeiButton btnHuaFei2;
        TextView tvQuanKuan;
        TextView tvDaiKuan;

        DuiBiLinearLayoutButton btnDuibi;

        LinearLayout llBtnXundijia;
        Button btnErshouche;
        Button btnXdj;

        View vBlankTop;

        View vLineTop;

        LinearLayout llButtons;

        ImageView ivCarSignNewCar;
        ImageView ivCarSignNewEnergy;
        ImageView ivCarSignUpcoming;
        ImageView ivCarSignTaxCuts;
    }
}
