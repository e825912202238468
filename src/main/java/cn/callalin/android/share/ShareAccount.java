package cn.callalin.android.share;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UrlParamUtils;

/**
 * A weibo account on the share service, by share key ("jiakaobaodian-sina", "-qq"): its token,
 * name and the extra parameters the service handed back, kept once it is bound, and the content
 * of the share being sent. Its name is the bound name that {@link ShareUtils#getBoundName} shows.
 */
class ShareAccount {
    private final String type;
    private String token;
    private String nickName;
    private String website;
    private Map<String, String> extraParams = new HashMap<>();
    private byte[] image;
    private String content;

    ShareAccount(String type) {
        this.type = type;
        SharedPreferences prefs = prefs();
        token = prefs.getString(type + ".token", "");
        website = prefs.getString(type + ".website", type);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(type + ".extra.")) {
                extraParams.put(entry.getKey().substring((type + ".extra.").length()), String.valueOf(entry.getValue()));
            }
        }
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("share_weibo_accounts", Context.MODE_PRIVATE);
    }

    void appendParams(StringBuilder url) {
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            UrlParamUtils.appendParam(url, entry.getKey(), entry.getValue(), true);
        }
    }

    void save() {
        SharedPreferences.Editor editor = prefs().edit()
                .putString(type + ".token", token)
                .putString(type + ".website", website);
        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            editor.putString(type + ".extra." + entry.getKey(), entry.getValue());
        }
        editor.apply();
        CallalinConfig.getContext().getSharedPreferences("share_bound_accounts", Context.MODE_PRIVATE)
                .edit().putString(type, nickName == null ? website : nickName).apply();
    }

    String getToken() {
        return token;
    }

    void setToken(String token) {
        this.token = token;
    }

    void setNickName(String nickName) {
        this.nickName = nickName;
    }

    void setWebsite(String website) {
        this.website = website;
    }

    void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    byte[] getImage() {
        return image;
    }

    void setImage(byte[] image) {
        this.image = image;
    }

    String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
    }
}
