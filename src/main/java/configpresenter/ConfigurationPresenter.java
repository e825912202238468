package configpresenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.parallelvehicle.model.data.ParallelImportProductModel;
import cn.callalin.android.parallelvehicle.model.entity.ConfigurationGroupEntity;

import configview.ConfigurationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a product's configuration groups and keeps them, so the screen's group menu can list them
 * and turn a group into its list position (each group takes a header row and one row per item).
 */
public class ConfigurationPresenter {
    private final ConfigurationView view;
    private final ParallelImportProductModel model = new ParallelImportProductModel();
    private List<ConfigurationGroupEntity> groups = new ArrayList<>();

    public ConfigurationPresenter(ConfigurationView view) {
        this.view = view;
    }

    public void loadConfigurations(final long productId) {
        ApiExecutor.execute(new ApiContext<ConfigurationView, List<ConfigurationGroupEntity>>(view) {
            @Override
            public List<ConfigurationGroupEntity> request() throws Exception {
                return model.getConfigurations(productId);
            }

            @Override
            public void onApiSuccess(List<ConfigurationGroupEntity> data) {
                groups = data != null ? data : new ArrayList<ConfigurationGroupEntity>();
                get().onConfigurationsLoaded(data);
            }

            @Override
            public void onApiFailure(Exception e) {
                if (e instanceof HttpException) {
                    get().onNetError(e.getMessage());
                } else {
                    get().onError(ApiContext.errorCode(e), e.getMessage());
                }
            }
        });
    }

    public List<ConfigurationGroupEntity> getGroups() {
        return groups;
    }

    public int getPosition(ConfigurationGroupEntity entity) {
        int position = 0;
        for (ConfigurationGroupEntity group : groups) {
            if (group == entity) {
                return position;
            }
            position += 1 + (group.items == null ? 0 : group.items.size());
        }
        return 0;
    }
}
