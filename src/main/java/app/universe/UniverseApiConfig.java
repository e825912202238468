/*
 * Supplies the BaseApi base class with its sign key and API host; the test host is returned only
 * when CallalinConfig reports debug mode and IS_DEBUG is also true.
 */
package app.universe;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.api.BaseApi;

public class UniverseApiConfig extends BaseApi {

    private static final boolean IS_DEBUG = false;
    private static final String HOST = "http://api.example";
    private static final String TEST_HOST = "http://api-test.example";

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected String getApiHost() {
        return CallalinConfig.isDebug() && IS_DEBUG ? TEST_HOST : HOST;
    }
}
