/*
 * Chooses the base URL for ad requests. loadDomain asks the fixed base host for a domain in the
 * background and stores it in preferences. getServerUrl reads that stored value through a static
 * cache and falls back to BASE_DOMAIN. The cache is refilled from preferences only while it is
 * empty, so a domain saved after a non-empty value was cached is not used while that cache lives.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;

/**
 * 管理域名
 */

class AdDomainManager {
    private static AdLogger logger = new AdLogger(AdDomainManager.class.getSimpleName());
    private static final String SP_NAME = "__ad_fuck_the_sp_key__";
    private static final String KEY_OF_DOMAIN = "fuckKey";
    /**
     * Process-wide cache of the stored domain; when it is null or empty, preferences are read
     * again on the next call.
     */
    private static String lastLoadedDomain;
    public static final String BASE_DOMAIN = "http://ad-host.example";


    /**
     * Runs on AdTaskManager's executor; an empty result or any exception leaves the stored domain
     * unchanged.
     */
    static void loadDomain() {
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logger.info("载入合适域名中...");
                    DomainApi domainApi = new DomainApi();
                    String domain = domainApi.getDomain();
                    logger.info("获得域名：" + domain);
                    if (StringUtils.isNotEmpty(domain)) {
                        saveDomain(domain);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static String getServerUrl() {
        String domain;
        if (StringUtils.isEmpty(lastLoadedDomain)) {
            domain = PreferenceUtils.getString(SP_NAME, KEY_OF_DOMAIN, null);
            lastLoadedDomain = domain;
            logger.info("sp取得域名：" + domain);
        } else {
            domain = lastLoadedDomain;
        }

        if (StringUtils.isEmpty(domain)) {
            domain = BASE_DOMAIN;
        }

        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
            domain = "http://" + domain;
        }

        logger.info("返回域名：" + domain);
        return domain;
    }

    private static void saveDomain(String domain) {
        PreferenceUtils.putString(SP_NAME, KEY_OF_DOMAIN, domain);
        logger.info("保存域名：" + domain);
    }


    /**
     * The domain lookup always goes to BASE_DOMAIN, never to a previously stored domain; the
     * result is the data string of the JSON reply.
     */
    private static class DomainApi extends BaseApi {

        public String getDomain() throws InternalException, ApiException, HttpException {
            return httpGet("/api/open/v3/advert-sdk/get-host.htm").getJsonObject().getString("data");
        }

        @Override
        protected String getApiHost() {
            return BASE_DOMAIN;
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }
    }
}
