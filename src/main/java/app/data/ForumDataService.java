package app.data;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.calmetec.entity.VehicleEntity;
import home.api.SaturnTopicApi;
import vehicle.VehicleManager;

/**
 * 首页社区卡片的数据：按用户车辆的车系推荐问答。
 */
public class ForumDataService {
    private static final ForumDataService INSTANCE = new ForumDataService();

    public static ForumDataService getInstance() {
        return INSTANCE;
    }

    public List<TopicListJsonData> fetchTopicList() throws Exception {
        List<String> serialIds = new ArrayList<>();
        List<VehicleEntity> vehicles = VehicleManager.getInstance().getVehicles();
        if (CollectionUtils.isNotEmpty(vehicles)) {
            for (VehicleEntity vehicle : vehicles) {
                if (StringUtils.isNotEmpty(vehicle.getSerialId()) && !serialIds.contains(vehicle.getSerialId())) {
                    serialIds.add(vehicle.getSerialId());
                }
            }
        }
        return new SaturnTopicApi().getRecommendTopics(serialIds);
    }
}
