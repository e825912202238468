package app.hometab;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.entity.CalmetecConfig;
import cn.callalin.calmetec.entity.DriverLicenseConfig;
import cn.callalin.calmetec.entity.EditCarConfig;
import cn.callalin.calmetec.entity.HomeBuyCarTextConfig;
import cn.callalin.calmetec.entity.LinkConfig;
import cn.callalin.calmetec.entity.LoginDialogTextConfig;
import cn.callalin.calmetec.entity.OrderFastFeeConfig;
import cn.callalin.calmetec.entity.RoadCameraHelpTextConfig;
import cn.callalin.calmetec.entity.SaleCarTextConfig;
import cn.callalin.calmetec.entity.UrlItem;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.entity.WzListDialogConfig;
import cn.callalin.calmetec.entity.WzQuoteConfig;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 违章模块的远程配置（remote config 中的 calmetec_config）。
 */
public class WzConfigManager {
    private static final String TAG = "WzConfigManager";
    private static final String CONFIG_KEY = "calmetec_config";
    private static final String KEY_TAB_FLAG_DISMISS_TIME = "wz_tab_flag_dismiss_time";
    private static final long ONE_DAY = 24L * 3600 * 1000;
    private static final WzConfigManager INSTANCE = new WzConfigManager();

    private CalmetecConfig config;
    private LinkConfig aboveCarLinkConfig;

    public interface ConfigCallback<T> {
        void onSuccess(T config);

        void onFailure(Exception e);
    }

    private WzConfigManager() {
        refresh();
    }

    public static WzConfigManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        String json = ConfigManager.getInstance().getString(CONFIG_KEY);
        CalmetecConfig parsed = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                parsed = JSON.parseObject(json, CalmetecConfig.class);
            } catch (Exception e) {
                Logger.e(TAG, "parse config failed:" + e);
            }
        }
        config = parsed != null ? parsed : new CalmetecConfig();
        if (config.getQuote() == null) {
            // the violation screens read the quote lists of every config; one without them offers nothing
            config.setQuote(new WzQuoteConfig());
        }
    }

    public UrlItem getInsurance() {
        return config.getInsurance();
    }

    public WzQuoteConfig getQuoteConfig() {
        return config.getQuote();
    }

    public WzQuoteConfig getWzQuoteConfig() {
        return config.getQuote();
    }

    public HomeBuyCarTextConfig getBuycarTab() {
        return config.getHomeCarPrice();
    }

    public LoginDialogTextConfig getLoginDialogTextConfig() {
        return config.getLogin();
    }

    public LinkConfig getLinkConfig() {
        return config.getMineTop();
    }

    public OrderFastFeeConfig getOrderFastFeeConfig() {
        return config.getDealTimeDes();
    }

    public boolean isMustUploadFields() {
        return config.isMustUploadFields();
    }

    public int getCarSelectMode() {
        return config.getCarInfoType();
    }

    public int getCarSelectStyle() {
        return config.getCarInfoType();
    }

    public int getChoosePageType() {
        return config.getCarInfoType();
    }

    public int getAddCarPage() {
        return config.getAddCarPage();
    }

    public int getHomeQuery() {
        return config.getHomeQuery();
    }

    public RoadCameraHelpTextConfig getWzQuoteRight() {
        return config.getWzQuoteRight();
    }

    public EditCarConfig getConfig() {
        return config.getEditCar();
    }

    public EditCarConfig getEditCarConfig() {
        return config.getEditCar();
    }

    public EditCarConfig getAddCarConfig() {
        return config.getAddCar();
    }

    public EditCarConfig getPrimaryEditCarConfig() {
        return config.getEditCar();
    }

    public EditCarConfig getSecondaryEditCarConfig() {
        return config.getAddCar();
    }

    public WzListDialogConfig getWzListDialog() {
        return config.getWzListDialog();
    }

    public DriverLicenseConfig getDriverLicenseConfig() {
        return config.getAddDrivingLicense();
    }

    /** 首页车辆上方的广告位配置 */
    public LinkConfig getCarCircleConfig() {
        return aboveCarLinkConfig;
    }

    /** @return 配置是否有变化 */
    public synchronized boolean updateLinkConfig(LinkConfig linkConfig) {
        if (linkConfig == aboveCarLinkConfig) {
            return false;
        }
        if (linkConfig != null && aboveCarLinkConfig != null
                && TextUtils.equals(linkConfig.getUrl(), aboveCarLinkConfig.getUrl())
                && TextUtils.equals(linkConfig.getIcon(), aboveCarLinkConfig.getIcon())) {
            aboveCarLinkConfig = linkConfig;
            return false;
        }
        aboveCarLinkConfig = linkConfig;
        return true;
    }

    /** 距上次点掉角标超过 displayDay 天（或从未点掉）时再显示 */
    public boolean lastPerDayDisplayed(int displayDay) {
        long dismissTime = prefs().getLong(KEY_TAB_FLAG_DISMISS_TIME, 0);
        return dismissTime <= 0 || System.currentTimeMillis() - dismissTime >= displayDay * ONE_DAY;
    }

    public void dismissTabFlagClickEvent() {
        prefs().edit().putLong(KEY_TAB_FLAG_DISMISS_TIME, System.currentTimeMillis()).apply();
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getPreferences();
    }

    public void requestSaleCarConfig(final VehicleEntity car, final ConfigCallback<SaleCarTextConfig> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final SaleCarTextConfig result = new SaleCarConfigApi().getConfig(car);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                callback.onSuccess(result);
                            } else {
                                callback.onFailure(new NullPointerException("sale car config is null"));
                            }
                        }
                    });
                } catch (final Exception e) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the remote configuration from the query host into the "remote_config" preferences
     * (each key of the reply's data, calmetec_config among them), then re-reads it. Runs on the
     * calling thread; a failure keeps what was stored.
     */
    public void fetch() {
        try {
            ConfigManager.getInstance().save(new RemoteConfigApi().getConfig());
            refresh();
        } catch (Exception e) {
            Logger.w(TAG, "fetch config failed:" + e);
        }
    }

    private static class RemoteConfigApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return HostConfig.getQueryHost();
        }

        @Override
        protected String getSignKey() {
            return "";
        }

        com.alibaba.fastjson.JSONObject getConfig() throws Exception {
            return httpGet("/api/open/query/remote-config.htm").getData();
        }
    }

    private static class SaleCarConfigApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return HostConfig.getQueryHost();
        }

        @Override
        protected String getSignKey() {
            return "";
        }

        SaleCarTextConfig getConfig(VehicleEntity car) throws Exception {
            String path = "/api/open/query/sale-car-config.htm?carNo=" + android.net.Uri.encode(car.getCarno())
                    + "&carType=" + android.net.Uri.encode(car.getCarType());
            return httpGetData(path, SaleCarTextConfig.class);
        }
    }
}
