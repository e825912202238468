/*
 * Binds dealer price entries to promotion list rows: car image and name, dealer price against the
 * struck-through guide price, the discount, the dealer name with sale area, the distance and three
 * action buttons. getItemView fills every field on each call because rows are recycled, then
 * attaches one shared click listener that dispatches on the clicked view's id to call the dealer,
 * open a loan calculator or start a price inquiry. Remote configuration decides whether the phone
 * and calculator buttons appear and which calculator opens. measureDealerInfo decides whether the
 * sale area fits after the dealer name.
 */
package com.solvino.qichebaojia.lib.app.promotion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.CallPhoneExtraParam;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.serials.askfloorprice.AskAboutFloorPriceActivity;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import cn.callalin.bitauto.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;

import java.util.List;

public class DealerPriceAdapter extends SimpleBaseAdapter<DealerCarPriceEntity> {

    /**
     * Reused for every row so getItemView reads the car-name font metrics without allocating.
     */
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * When false the whole dealer-info switcher is hidden; the shorter constructor leaves it true.
     */
    private boolean showDealerInfo = true;
    private EntrancePage.Second prevEntrancePage;

    public DealerPriceAdapter(UserBehaviorStatProviderA statProvider, Context context, List<DealerCarPriceEntity> list, boolean showDealerInfo, EntrancePage.Second prevEntrancePage) {
        super(statProvider, context, list);
        this.showDealerInfo = showDealerInfo;
        this.prevEntrancePage = prevEntrancePage;
    }

    public DealerPriceAdapter(UserBehaviorStatProviderA statProvider, Context context, List<DealerCarPriceEntity> list, EntrancePage.Second prevEntrancePage) {
        this(statProvider, context, list, true, prevEntrancePage);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__promotion_item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_promotion_item_image);
        TextView car = (TextView) holder.getView(R.id.tv_promotion_item_car_name);
        TextView price = (TextView) holder.getView(R.id.tv_promotion_item_car_price);
        TextView guidePrice = (TextView) holder.getView(R.id.tv_promotion_item_car_guide_price);
        TextView downPrice = (TextView) holder.getView(R.id.tv_promotion_item_car_down_price);
        ViewSwitcher viewSwitcher = (ViewSwitcher) holder.getView(R.id.switcher_promotion_item_dealer_info);
        TextView dealer = (TextView) holder.getView(R.id.tv_promotion_item_car_dealer);
        TextView distance = (TextView) holder.getView(R.id.tv_promotion_item_car_distance);
        TextView phone = (TextView) holder.getView(R.id.tv_promotion_item_car_phone);
        TextView calculate = (TextView) holder.getView(R.id.tv_promotion_item_car_calculate);
        TextView askPrice = (TextView) holder.getView(R.id.tv_promotion_item_car_ask_price);

        // Set on every bind so a recycled row always shows the guide price struck through.
        guidePrice.setPaintFlags(guidePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // align the image top with the text's ascent line
        TextPaint paint = car.getPaint();
        paint.getFontMetrics(fontMetrics);
        // The font top lies above the ascent, so the difference of their magnitudes is the gap
        // between them; for top -20 and ascent -18 the image gets a 2 px top margin. Layout params
        // are only reset when the value changes, avoiding a relayout on every bind.
        int topMargin = (int) (Math.abs(fontMetrics.top) - Math.abs(fontMetrics.ascent));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        if (marginLayoutParams.topMargin != topMargin) {
            marginLayoutParams.topMargin = topMargin;
            imageView.setLayoutParams(marginLayoutParams);
        }

        // A recycled row may still show the switcher's other child, so each bind starts from the
        // first one.
        viewSwitcher.setDisplayedChild(0);

        final DealerCarPriceEntity item = getItem(position);
        final CarEntity carEntity = item.getCar();
        final DealerEntity dealerEntity = item.getDealer();

        // Defaults used when the car or dealer is absent: an empty image URL, null names and a
        // guide price of 0.
        String url = "";
        String carName = null;
        long priceValue = item.getPrice();
        long guidePriceValue = 0;
        String dealerName = null;
        long distanceValue = item.getDistance();
        String dealerArea = null;
        String dealerPhone = null;

        if (carEntity != null) {
            url = carEntity.getImageUrl();
            carName = carEntity.getSerialName() + " " + carEntity.getYear() + "款 " + carEntity.getName();
            guidePriceValue = carEntity.getPrice();
        }
        if (dealerEntity != null) {
            // The dealer label prefers type and name joined by a dash, then the name alone, then
            // the type alone; if both are empty it stays null and measureDealerInfo turns it into
            // an empty name.
            if (StringUtils.isNotEmpty(dealerEntity.getTypeName()) && StringUtils.isNotEmpty(dealerEntity.getName())) {
                dealerName = String.format("%1$s-%2$s", dealerEntity.getTypeName(), dealerEntity.getName());
            } else if (StringUtils.isNotEmpty(dealerEntity.getName())) {
                dealerName = dealerEntity.getName();
            } else if (StringUtils.isNotEmpty(dealerEntity.getTypeName())) {
                dealerName = dealerEntity.getTypeName();
            }
            dealerArea = dealerEntity.getSaleArea();
            dealerPhone = dealerEntity.getCallPhone();
        }

        ImageUtils.displayRoundCornerImage(imageView, url, ImageUtils.DEFAULT_PLACEHOLDER, DisplayUtils.dip2px(8));

        car.setText(carName);
        price.setText(McbdUtils.formatPriceWithOutW(priceValue) + "万");
        guidePrice.setText(McbdUtils.formatPriceWithOutW(guidePriceValue) + "万");

        // Differences below 50 count as no discount, including negative ones where the dealer
        // price is above the guide price; for guide 150000 and price 149980 the diff of 20 shows
        // the no-discount text. A larger diff whose formatted text is still "0" is handled the
        // same way by the string check below.
        long diff = guidePriceValue - priceValue;
        String diffText;
        if (diff < 50) {
            diffText = "0";
        } else {
            diffText = McbdUtils.formatPriceWithOutW(diff);
        }

        if ("0".equals(diffText)) {
            downPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            downPrice.setTextColor(mContext.getResources().getColor(R.color.mcbd__black_40));
            downPrice.setText("暂无优惠");
        } else {
            downPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__ic_discount, 0, 0, 0);
            downPrice.setTextColor(mContext.getResources().getColor(R.color.mcbd__price_down));
            downPrice.setText(diffText + "万");
        }

        String distanceText;
        distanceText = McbdUtils.formatDistanceToInteger(distanceValue);

        dealer.setText(measureDealerInfo(dealer, dealerName, dealerArea));
        distance.setText(distanceText);

        viewSwitcher.setVisibility(showDealerInfo ? View.VISIBLE : View.GONE);

        // Final copies so the anonymous listener can read them.
        final String tempDealerPhone = dealerPhone;
        final long tempPriceValue = priceValue;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = v.getId();
                if (id == R.id.tv_promotion_item_car_phone) {
                    CallPhoneExtraParam param;
                    // -1 marks an unknown series, model or dealer; putIfGtZero then leaves those
                    // ids out of the event properties.
                    if (carEntity != null) {
                        param = new CallPhoneExtraParam(carEntity.getSerialId(), carEntity.getId(), dealerEntity != null ? dealerEntity.getId() : -1);
                    } else {
                        param = new CallPhoneExtraParam(-1, -1, dealerEntity != null ? dealerEntity.getId() : -1);
                    }
                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击立即拨打",
                            new PropertiesBuilder()
                                    .putIfGtZero("seriesId", param.getSeriesId())
                                    .putIfGtZero("modelId", param.getModelId())
                                    .putIfGtZero("dealerId", param.getDealerId())
                                    .buildProperties());
                    McbdUtils.callPhone(tempDealerPhone, param, prevEntrancePage);
                } else if (id == R.id.tv_promotion_item_car_calculate) {
                    if (carEntity != null) {
                        // Starts from the dealer price, falls back to the car's guide price, and
                        // stops with a toast when neither is positive.
                        long price = tempPriceValue;
                        if (price <= 0) {
                            price = carEntity.getPrice();
                        }

                        if (price <= 0) {
                            ThreadUtils.toast("该车型暂无报价");
                            return;
                        }

                        // A showBundle value of 1 opens the bundled calculator with a URL built
                        // from the entry's car fields and price; any other value opens
                        // CalculatorActivity with the resolved price.
                        if (RemoteConfigValueProvider.getInstance().showBundle() == 1) {
                            CarEntity car = item.getCar();
                            if (car == null) {
                                return;
                            }
                            String url = "http://calculator.nav.example/calculator-result?" +
                                    "serialId=" + car.getSerialId() +
                                    "&carId=" + car.getId() +
                                    "&serialName=" + Uri.encode(car.getSerialName()) +
                                    "&carName=" + Uri.encode(car.getName()) +
                                    "&carYear=" + car.getYear() +
                                    "&price=" + price;
                            McbdUtils.bundledInstall(CallalinConfig.getCurrentActivity(), "mc-sm-gouchejisuan", url, carEntity.getName() + "购车预算");
                        } else {
                            UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击购车计算");
                            CarInfoModel carInfoModel = new CarInfoModel.Builder()
                                    .carTypeName(carEntity.getName())
                                    .carTypeId((int) carEntity.getId())
                                    .serialName(carEntity.getSerialName())
                                    .serialId((int) carEntity.getSerialId())
                                    .year(carEntity.getYear())
                                    .totalPrice(price)
                                    .build();
                            CalculatorActivity.launch(v.getContext(), carInfoModel, null, false, null);
                        }
                    }
                } else if (id == R.id.tv_promotion_item_car_ask_price) {
                    if (carEntity != null) {
                        // An absent dealer is sent as 0 to the inquiry event but as -1 to
                        // the inquiry screen.
                        UserBehaviorStatisticsUtils.onEventClickInquiry(getStatProvider(), OrderType.GET_SERIAL_PRICE, carEntity.getSerialId(), carEntity.getId(), dealerEntity == null ? 0 : dealerEntity.getId(), prevEntrancePage != null ? prevEntrancePage.entrancePage : null);
                        TpcManager.getInstance().setMaybeToLanding(true);
                        AskAboutFloorPriceActivity.launch(v.getContext(), (int) carEntity.getId(), (int) carEntity.getSerialId(), dealerEntity == null ? -1 : (int) dealerEntity.getId(), carEntity.getName());
                    }
                }
            }
        };

        // Phone button visibility follows remote config on every bind.
        if (RemoteConfigValueProvider.getInstance().showPhoneCall()) {
            phone.setOnClickListener(listener);
            phone.setVisibility(View.VISIBLE);
        } else {
            phone.setVisibility(View.GONE);
        }

        // Only a showBundle of 0 hides the calculator button, and its listener is cleared too so a
        // recycled row keeps none. Every other value shows it, and the click branch then picks
        // between 1 and the rest.
        if (RemoteConfigValueProvider.getInstance().showBundle() == 0) {
            calculate.setVisibility(View.GONE);
            calculate.setOnClickListener(null);
        } else {
            calculate.setVisibility(View.VISIBLE);
            calculate.setOnClickListener(listener);
        }

        // Always clickable; the listener does nothing when the entry has no car.
        askPrice.setOnClickListener(listener);
        return convertView;
    }

    // shows "name/area" when it fits on one line, otherwise only the name
    private String measureDealerInfo(TextView textView, String dealerName, String saleArea) {
        // Null or empty parts become empty strings before joining.
        if (StringUtils.isEmpty(dealerName)) {
            dealerName = "";
        }

        if (StringUtils.isEmpty(saleArea)) {
            saleArea = "";
        }

        TextPaint textPaint = textView.getPaint();
        // The joined text is laid out with the row's paint at a fixed width of 185 dp; a single
        // line means it fits and the joined form is returned, otherwise only the name. For name
        // "A" and no area the candidate is "A/", which fits and is returned.
        DynamicLayout dynamicLayout = new DynamicLayout(dealerName + "/" + saleArea, textPaint, DisplayUtils.dip2px(185), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        if (dynamicLayout.getLineCount() <= 1) {
            dealerName = dealerName + "/" + saleArea;
        }
        return dealerName;
    }

}
