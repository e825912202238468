/*
 * Builds a URL from a template by first appending query pairs and then doing plain text
 * replacements, and passes internal URLs through ApiUrlBuilder. Setters collect state and return
 * the subclass type T so calls can be chained. build appends the adCreateTime, adUpdateTime and
 * adver pairs, then calls onBuilding so that a subclass can add replacements before they are
 * applied. Pairs added with the internal filter are dropped when CallalinConfig does not treat the
 * template as internal, so those URLs receive only their replacements.
 */
package cn.callalin.android.sdk.advert.track.url;

import cn.callalin.android.core.api.request.url.ApiUrlBuilder;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告url链接构造者
 *
 */
abstract public class AbstractAdUrlBuilder<T extends AbstractAdUrlBuilder> {

    /**
     * Appended only when positive, so -1 or 0 leaves it out.
     */
    private long adCreateTime;

    /**
     * When true, build adds adUpdateTime taken from the current clock.
     */
    private boolean adUpdateEnabled;

    /**
     * 存放keyValue的列表
     */
    protected List<NameValuePair> keyValuesToBuild = new ArrayList<>();

    /**
     * 字符串替换集合，在添加地址参数之后进行替换
     */
    protected List<NameValuePair> replaceValuesToBuild = new ArrayList<>();

    private String url;// url原链接

    public AbstractAdUrlBuilder(String url) {
        this.url = url;
    }

    public T setAdCreateTime(long adCreateTime) {
        this.adCreateTime = adCreateTime;
        return (T) this;
    }

    public T setEc(boolean adUpdateEnabled) {
        this.adUpdateEnabled = adUpdateEnabled;
        return (T) this;
    }

    /**
     * Each call appends these pairs again and onBuilding adds its replacements again, so calling
     * build twice on one builder repeats the pairs.
     */
    public String build() {
        if (adCreateTime > 0) {
            appendCallalin("adCreateTime", adCreateTime);
        }

        if (adUpdateEnabled) {
            // Integer division rounds the clock down to a multiple of 6; for example, 1000003
            // becomes 1000002.
            appendCallalin("adUpdateTime", System.currentTimeMillis() / 6 * 6);
        }

        // adver=3 goes into every internal URL, and for other URLs the filter in append drops it.
        appendCallalin("adver", 3);

        return doBuild();
    }

    public T appendCallalin(final String key,
                          final Object value) {
        return append(key, value, true);
    }

    public T append(final String key,
                    final Object value,
                    boolean filterRedirectUrl) {
        // The filter checks the original template url, not the URL being built.
        if (filterRedirectUrl && !CallalinConfig.getInstance().isInternalUrl(url))
            return (T) this;

        // Empty keys and null values are ignored, and values are stored through toString without
        // encoding.
        if (StringUtils.isEmpty(key)
                || value == null) {
            return (T) this;
        }

        keyValuesToBuild.add(new NameValuePair(key, value.toString()));
        return (T) this;
    }

    /**
     * Pairs added here skip the internal-URL filter, so they go into any URL, and null entries are
     * skipped later in doBuild.
     */
    public T append(List<NameValuePair> keyValues) {
        if (!CollectionUtils.isEmpty(keyValues)) {
            keyValuesToBuild.addAll(keyValues);
        }

        return (T) this;
    }

    public T replace(String key
            , String value) {
        return replace(key, value, true);
    }

    public T replace(String key
            , String value
            , boolean encode) {
        if (StringUtils.isEmpty(key)) {
            return (T) this;
        }

        // The value is URL-encoded as UTF-8 before it is stored, and the two-argument replace
        // always encodes.
        if (encode) {
            value = CommonUtils.urlEncode(value, "UTF-8");
        }

        replaceValuesToBuild.add(new NameValuePair(key, value));
        return (T) this;
    }

    private String doBuild() {
        String tempUrl = url;
        // An empty template is returned unchanged, before onBuilding runs.
        if (StringUtils.isEmpty(tempUrl)) {
            return tempUrl;// 链接为空，直接返回
        }

        onBuilding(tempUrl);
        for (NameValuePair keyValue : keyValuesToBuild) {
            if (keyValue == null) {
                continue;
            }
            tempUrl = tempUrl.contains("?") ?
                    tempUrl + "&" + keyValue.getName() + "=" + keyValue.getValue() :
                    tempUrl + "?" + keyValue.getName() + "=" + keyValue.getValue();
        }

        // 替换相关的字段
        for (NameValuePair keyValue : replaceValuesToBuild) {
            if (keyValue == null) {
                continue;
            }
            // Replacements run after the pairs are appended, in the order they were added, and
            // each one replaces every occurrence, including any inside appended values.
            tempUrl = tempUrl.replace(keyValue.getName(), keyValue.getValue());
        }

        // Internal URLs are passed through ApiUrlBuilder only after all replacements are done.
        if (CallalinConfig.getInstance().isInternalUrl(tempUrl)) {
            tempUrl = ApiUrlBuilder.buildApiUrl("", tempUrl, "advert.example", null);
        }
        AdLogger.e("buildUrl：" + tempUrl);
        return tempUrl;
    }

    /**
     * 针对不同链接的处理
     */
    abstract protected void onBuilding(String url);

}
