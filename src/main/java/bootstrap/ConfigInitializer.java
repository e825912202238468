package bootstrap;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;

import saturn.ApiEnvironment;

/**
 * Fills the community config before the home screen reads it: the home title defaults to the
 * community's own title.
 */
public class ConfigInitializer {

    private ConfigInitializer() {
    }

    public static void init() {
        SaturnConfig config = ApiEnvironment.getInstance().getConfig();
        if (StringUtils.isEmpty(config.homeTitle)) {
            config.homeTitle = SaturnContext.getTitle();
        }
    }
}
