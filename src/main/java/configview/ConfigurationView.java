package configview;

import cn.callalin.android.parallelvehicle.model.entity.ConfigurationGroupEntity;
import cn.callalin.android.parallelvehicle.model.entity.ModelEntity;

import java.util.List;

/** The product configuration screen, as ConfigurationPresenter reports to it. */
public interface ConfigurationView {
    void onNetError(String desc);

    void onError(int errorCode, String errorDesc);

    void onModelLoaded(ModelEntity entity);

    void onConfigurationsLoaded(List<ConfigurationGroupEntity> data);
}
