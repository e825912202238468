/*
 * Resolves a city code through a two-step lookup against an IP lookup service, and can be called
 * directly or run as a Callable. It first fetches a target description, and if that already holds
 * a non-empty cityCode it returns it. Otherwise it downloads each listed address in turn and takes
 * the first one whose content matches its regex, or any content when the regex is empty. It posts
 * that URL and content to the analyse endpoint and returns the code from the reply. null comes
 * back when no address matches or the analysis does not report success.
 */
package cn.callalin.android.core.config;

import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UrlParamUtils;

import httpclient.HttpService;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.http.SimpleHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityCodeFetcher implements Callable<Object> {
    private static final String HOST = "http://ip-lookup.example";
    private static final String GET_TARGET_PATH = "/api/open/ip-v2/get-target.htm";
    private static final String ANALYSE_TARGET_PATH = "/api/open/ip-v2/analyse-target.htm";

    @Override
    public Object call() throws Exception {
        return resolveCityCode();
    }

    /**
     * Errors from the first request or from the analyse call reach the caller. Only per-address
     * failures inside findMatchingTarget are logged and skipped.
     */
    public String resolveCityCode() throws Exception {
        JSONObject targetJson = requestTargetJson();
        JSONObject data = targetJson.getJSONObject("data");

        String cityCode;
        // optString avoids an exception when cityCode is absent. A missing or empty value falls
        // through to address probing, which needs data to hold an addresses array, or getJSONArray
        // throws.
        if (StringUtils.isNotEmpty(MiscUtils.optString(data, "cityCode"))) {
            cityCode = data.getString("cityCode");
        } else {
            JSONArray addresses = data.getJSONArray("addresses");

            Map<String, String> matchTarget = findMatchingTarget(addresses);
            if (matchTarget != null) {
                String targetUrl = matchTarget.get("targetUrl");
                String targetContent = matchTarget.get("targetContent");
                cityCode = analyseTarget(targetUrl, targetContent);
            } else {
                cityCode = null;
            }
        }
        return cityCode;
    }

    private String buildApiPath(String path) {
        StringBuilder url = new StringBuilder(path);
        // Both API requests build their path through this one method, so get-target and
        // analyse-target carry the same common parameters and suffix.
        UrlParamUtils.appendCommonParams(url, "", null, true, null);
        return UrlParamUtils.appendSuffix(url.toString(), "");
    }

    private JSONObject requestTargetJson() throws IOException, JSONException, HttpException {
        String getTargetPath = buildApiPath(GET_TARGET_PATH);
        String getTargetResponse = HttpService.getInstance().get(HOST + getTargetPath, null);
        return new JSONObject(getTargetResponse);
    }

    private Map<String, String> findMatchingTarget(JSONArray addresses) throws IOException {
        if (addresses != null) {
            // Addresses are tried in array order and the first success wins. For example, if item
            // 0 fails to download and item 1 matches, item 1's url and matched text are returned.
            for (int i = 0, size = addresses.length(); i < size; i++) {
                try {
                    JSONObject item = addresses.getJSONObject(i);
                    String charset = item.getString("charset");
                    String url = item.getString("url");
                    String regex = item.getString("regex");

                    String content = HttpService.getInstance().send(url, null, charset);
                    Map<String, String> matchTarget = new HashMap<String, String>();
                    if (StringUtils.isEmpty(regex)) {
                        matchTarget.put("targetContent", content);
                    } else {
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(content);
                        if (matcher.find()) {
                            // group(0) is the whole first match rather than a capture group, so
                            // only the matched substring is sent for analysis, not the full page.
                            matchTarget.put("targetContent", matcher.group(0));
                        } else {
                            // A page with no match is skipped without being recorded, and the loop
                            // tries the next address.
                            continue;
                        }
                    }
                    matchTarget.put("targetUrl", url);
                    matchTarget.put("targetCharset", charset);
                    return matchTarget;
                } catch (Exception e) {
                    // Any failure for one address is logged, such as a missing key, a failed
                    // download or an invalid regex, and the loop moves on to the next address.
                    Logger.error("", e);
                }
            }
        }
        return null;
    }

    private String analyseTarget(String targetUrl, String targetContent) throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("targetUrl", targetUrl));
        params.add(new NameValuePair("targetContent", targetContent));

        String analyseTargetPath = buildApiPath(ANALYSE_TARGET_PATH);
        // The URL and content are form-encoded and passed as the request body.
        String analyseTargetResponse = HttpService.getInstance().send(
                HOST + analyseTargetPath,
                SimpleHttpClient.encodeForm(params),
                null
        );
        JSONObject serverResult = new JSONObject(analyseTargetResponse);
        // When success is false or missing the result is null. When it is true, data.cityCode must
        // exist or getString throws to the caller.
        return serverResult.optBoolean("success") ? serverResult.getJSONObject("data").getString("cityCode") : null;
    }
}
