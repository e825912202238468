/*
 * Fills a car card with a name, a description and a logo, and wires its clicks either to a
 * car-type picker or to a sale web page. setCarInfo is the main entry point. It decides whether
 * the car counts as incomplete, sets default texts, and for complete cars starts a sale config
 * request. If that request succeeds, its callback may replace the description, the button text and
 * the click targets. setCarInfo and the callback share saleConfigLoaded, so a loaded config's
 * description is not written over by defaults on later setCarInfo calls.
 */
package sr;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.constant.CarCategory;
import cn.callalin.calmetec.entity.SaleCarTextConfig;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.CarSelectLauncher;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.JifenEventReporter;
import cn.callalin.calmetec.utils.ViewUtils;
import cn.callalin.calmetec.weizhang.mvp.model.WeiZhangCarInfoModel;
import vehicle.VehicleManager;
import app.hometab.WzConfigManager;
import calmetec.fragment.WeizhangInfoFragment;

public class CarInfoViewHolder {
    private static final String TAG = "CarInfoViewHolder";
    private static final String defaultDescText = "300万车友在等你，快来加入吧";
    private static final String defaultCarName = "选择车型";
    private View rootView;
    private CallalinImageView carIconView;
    private TextView carNameView;
    private TextView descView;
    private View evaluateLayout;
    private View insuranceLayout;
    private View annualInspectionLayout;
    private TextView saleButton;

    //是否配置加载成功
    private boolean saleConfigLoaded = false;

    /**
     * Child views are found once here and reused by every later call. The given view must contain
     * every id that initViews looks up, or later setText and setOnClickListener calls hit null.
     */
    public CarInfoViewHolder(View view, WeizhangInfoFragment host) {
        rootView = view;
        initViews(rootView);
    }

    /**
     * 根据车辆信息显示车名和描述
     */
    public void bindVehicle(String serialId, String carTypeId) {
        // Looks the vehicle up by serialId and carTypeId. When none is found, the card is left
        // exactly as it was.
        VehicleEntity vehicle = VehicleManager.getInstance().findVehicle(serialId, carTypeId);
        if (vehicle != null) {
            // A vehicle missing either its car name or its serial id counts as incomplete. It
            // shows the type name, or the fixed picker prompt when that is empty too, plus the
            // default invite text, and no event is reported.
            if (TextUtils.isEmpty(vehicle.getCarName()) || TextUtils.isEmpty(vehicle.getSerialId())) {
                if (StringUtils.isNotEmpty(vehicle.getCarTypeName())) {
                    carNameView.setText(vehicle.getCarTypeName());
                } else {
                    carNameView.setText(defaultCarName);
                }
                descView.setText(defaultDescText);
            } else {
                // Only complete vehicles report the query event. An empty car name leaves the
                // previous name text in place.
                JifenEventReporter.reportViolationQuery();
                if (StringUtils.isNotEmpty(vehicle.getCarName())) {
                    carNameView.setText(vehicle.getCarName());
                }
                descView.setText(ContextUtils.getString(R.string.calmetec__sale_car_default_desc));//默认描述
            }
            // The logo is loaded for every vehicle that is found, complete or not.
            ViewUtils.loadCarLogo(vehicle, carIconView);
        }
    }

    public void setCarInfo(WeiZhangCarInfoModel data, String cityCode) {
        // Null data, or a model without a car, shows a load-failure message in the name field and
        // returns. The description, logo and listeners from any earlier call stay untouched.
        if (data == null || data.getCar() == null) {
            Logger.w(TAG, "setCarInfo, data is null");
            carNameView.setText("网络加载失败,请再试试吧!");
            return;
        }
        VehicleEntity car = data.getCar();
        //车型不完善或没选择
        boolean emptyCar = (car.getCarTypeCategory() == CarCategory.SMALL_CAR.getCarTypeCategory()) &&
                (TextUtils.isEmpty(car.getCarName()) || TextUtils.isEmpty(car.getSerialId()));
        // Only small cars can count as incomplete here. For example, a van with an empty name
        // falls to the else branch and shows its type name. For an incomplete car, the whole card
        // opens the car-type picker, and the icon keeps whatever listener it had.
        if (emptyCar) {
            carNameView.setText(defaultCarName);
            // This class only ever sets saleConfigLoaded to true. Once a config has arrived,
            // setCarInfo no longer writes the default text over its subtitle.
            if (!saleConfigLoaded) {
                descView.setText(defaultDescText);//默认描述
            }
            rootView.setOnClickListener(new CarInfoClickListener());
        } else {
            // Complete cars, and cars of any category other than small car, report the query event
            // and fall back to the type name when the car name is empty.
            JifenEventReporter.reportViolationQuery();
            if (StringUtils.isNotEmpty(car.getCarName())) {
                carNameView.setText(car.getCarName());
            } else {
                carNameView.setText(car.getCarTypeName());
            }
            //默认描述
            if (!saleConfigLoaded) {
                descView.setText(ContextUtils.getString(R.string.calmetec__sale_car_default_desc));
            }
            //乘用车和面包车：点击跳转到车型选择
            if (car.getCarTypeCategory() == CarCategory.SMALL_CAR.getCarTypeCategory() ||
                    car.getCarTypeCategory() == CarCategory.VAN.getCarTypeCategory()) {
                // Setting a null listener in the other branch clears a picker listener left by an
                // earlier call for a small car or van.
                carIconView.setOnClickListener(new CarInfoClickListener());//跳转到车辆选择页面
            } else {
                //点击无效果
                carIconView.setOnClickListener(null);
            }
            // The card body opens the sale page with this car's serial id, the given city code and
            // the phone number. A loaded config with a non-empty link later replaces this
            // listener.
            rootView.setOnClickListener(new SaleLinkClickListener(car.getSerialId(), cityCode, car.getPhoneNumber()));
            // Runs after the default texts and listeners above are set, so a successful config
            // overrides them. The sale button's listener is assigned after this call, so a link
            // listener set by the config survives only if the callback runs after setCarInfo
            // returns.
            loadSaleCarConfig(car);
        }

        //加载车辆logo
        ViewUtils.loadCarLogo(car, carIconView);
        //点击我要卖车按钮
        saleButton.setOnClickListener(new SaleLinkClickListener(car.getSerialId(), cityCode, car.getPhoneNumber()));
    }

    /**
     * Looks up the card's child views by id. The evaluate, insurance and annual inspection entries
     * each get a handler that only shows a toast.
     */
    private void initViews(View view) {
        //车辆logo
        carIconView = ((CallalinImageView) view.findViewById(R.id.weizhang_list_car_info_icon));
        //车名
        carNameView = ((TextView) view.findViewById(R.id.weizhang_list_car_info_name));
        //描述文本
        descView = ((TextView) view.findViewById(R.id.weizhang_list_car_info_description));
        //评估
        evaluateLayout = view.findViewById(R.id.wz__ll_car_evaluate);
        insuranceLayout = view.findViewById(R.id.wz__ll_car_insurance);
        annualInspectionLayout = view.findViewById(R.id.wz__ll_car_annual_inspection);
        //我要卖车
        saleButton = ((TextView) view.findViewById(R.id.weizhang_list_car_sale_button));

        evaluateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.toast("产品赶紧给图啊");
            }
        });

        insuranceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.toast("产品赶紧给图啊");
            }
        });
        annualInspectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadUtils.toast("产品赶紧给图啊");
            }
        });

    }

    /**
     * Opens the car-type picker from the activity that owns the clicked view. It passes 1 when the
     * configured choose-page type is 0, and 2 for any other value.
     */
    private static final class CarInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (WzConfigManager.getInstance().getChoosePageType() == 0) {
                CarSelectLauncher.launchCarSelect(ActivityUtils.getActivity(v), 1);
            } else {
                CarSelectLauncher.launchCarSelect(ActivityUtils.getActivity(v), 2);
            }
        }
    }

    /**
     * Captures the car's values when the listener is built, so a click uses the car bound at that
     * time rather than a later one.
     */
    private static final class SaleLinkClickListener implements View.OnClickListener {
        private String serialId;
        private String cityCode;
        private String phoneNumber;

        SaleLinkClickListener(String serialId, String cityCode, String phoneNumber) {
            this.serialId = serialId;
            this.cityCode = cityCode;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View v) {
            String sid = serialId;
            // Each value is appended as it is. A null field becomes the text null in the query;
            // for example, a missing phone gives userPhone=null.
            String url = "http://share.example/activity/ershouche-exchange?shareProduct=ershouche&shareKey=ershouche-exchange&entrancePage1=810000080";
            url = url + "&serialId=" + sid;
            url = url + "&licenseCity=" + cityCode;
            url = url + "&userPhone=" + phoneNumber;
            UrlOpener.open(url);
            EventTracker.ViolationListPage.clickCarCard();
        }
    }

    /**
     * 通过数据动态控制控件的显示
     * @param car 车辆信息
     */
    private void loadSaleCarConfig(VehicleEntity car) {
        // requestSaleCarConfig decides when the callback runs. On failure nothing changes, and the
        // default texts set by setCarInfo stay.
        WzConfigManager.getInstance().requestSaleCarConfig(car, new WzConfigManager.ConfigCallback<SaleCarTextConfig>() {
            @Override
            public void onSuccess(SaleCarTextConfig config) {
                updateSaleCarConfig(config);
            }

            @Override
            public void onFailure(Exception e) {
                //使用默认文案
                Logger.d(TAG, "onFailure:" + e);
            }

            // Marks the config as loaded before updating anything, then always sets the subtitle
            // and the button text. Click targets change only when the config carries a link;
            // otherwise the sale-page listeners from setCarInfo stay.
            public void updateSaleCarConfig(final SaleCarTextConfig config) {
                saleConfigLoaded = true;
                Logger.d(TAG, config.toString());
                descView.setText(config.getSubTitle());

                saleButton.setText(config.getButton());//设置按钮文字

                if (!TextUtils.isEmpty(config.getButtonLink())) {
                    // The button and the card body share one listener, which reads the link from
                    // config at click time.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link = config.getButtonLink();
                            Logger.d(TAG, "updateSaleCarConfig onClick: " + link);
                            UrlOpener.open(link);//我要卖车
                            EventTracker.ViolationListPage.clickCarCard();
                        }
                    };
                    saleButton.setOnClickListener(clickListener);
                    rootView.setOnClickListener(clickListener);
                }
            }
        });
    }
}
