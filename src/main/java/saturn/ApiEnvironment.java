package saturn;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.api.SaturnApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区模块对宿主的入口：社区配置、共用的接口客户端与话题接口、用户等级数据、底部标签点击通知
 */
public class ApiEnvironment {
    public static final String ACTION_TAB_CLICKED = "cn.callalin.android.saturn.ACTION_TAB_CLICKED";

    private static final ApiEnvironment INSTANCE = new ApiEnvironment();

    private final SaturnConfig config = new SaturnConfig();
    private final SaturnApi apiClient = new SaturnApi();
    private final TopicApi topicApi = new TopicApi();

    private ApiEnvironment() {
        config.homeTitle = SaturnContext.getTitle();
    }

    public static ApiEnvironment getInstance() {
        return INSTANCE;
    }

    public SaturnConfig getConfig() {
        return config;
    }

    public SaturnApi getApiClient() {
        return apiClient;
    }

    public TopicApi getTopicApi() {
        return topicApi;
    }

    /** 当前用户的金币、零钱、头像与昵称；请求失败时为 null */
    public UserLevelData getUserLevelData() {
        try {
            return apiClient.getUserLevelData();
        } catch (Exception e) {
            return null;
        }
    }

    public List<TopicItemViewModel> convertTopics(List<TopicListJsonData> topics) {
        List<TopicItemViewModel> list = new ArrayList<>();
        if (topics != null) {
            for (TopicListJsonData topic : topics) {
                list.add(new TopicItemViewModel(topic));
            }
        }
        return list;
    }

    /** 宿主底部标签被点击时，以本地广播通知社区模块 */
    public void notifyTabClicked() {
        if (CallalinConfig.getContext() != null) {
            CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(ACTION_TAB_CLICKED));
        }
    }

    /** 车主认证只在违章宿主里提供 */
    public boolean isSolleRaEnabled() {
        return SaturnContext.getApp() == SaturnContext.App.WEI_ZHANG;
    }
}
