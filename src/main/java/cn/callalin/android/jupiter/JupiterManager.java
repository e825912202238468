package cn.callalin.android.jupiter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jupiter.event.EventOptions;
import cn.callalin.android.push.PushPreferences;
import cn.callalin.android.push.api.JupiterApi;

/**
 * 用户特征（Jupiter）：记录当前登录 token，把城市和省份特征上传到推送服务器
 */
public class JupiterManager {
    private static final JupiterManager instance = new JupiterManager();

    private volatile String authToken;

    public static JupiterManager getInstance() {
        return instance;
    }

    public static void init() {
        getInstance();
    }

    /**
     * A new engine for the app appId, keeping its properties in storage and accepting the events
     * of options.
     */
    public JupiterEventManager register(String appId, JupiterStorage storage, EventOptions options) {
        return new JupiterEventManager(appId, storage, options);
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * 登录用户变化时更新 token 并重新上传
     */
    public void updateAuthToken(String authToken) {
        if (authToken != null && !authToken.equals(this.authToken)) {
            upload(authToken);
        } else {
            setAuthToken(authToken);
        }
    }

    public void upload(String authToken) {
        setAuthToken(authToken);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JupiterApi.getInstance().updateCityProvince(PushPreferences.getCityCode(), PushPreferences.getProvinceCode());
            }
        });
    }
}
