package cn.callalin.android.push.parser;

import org.json.JSONObject;

import cn.callalin.android.push.data.PushData;

/**
 * 把推送负载（JSON 字符串）解析成 PushData，无法解析时返回 null
 */
public class PushDataParser {

    public static PushData parse(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            PushData pushData = new PushData();
            pushData.setPid(json.optString("pid", null));
            pushData.setDataContent(json.optString("data", null));
            pushData.setSuffix(json.optString("suffix", null));
            pushData.setShowAction(json.optString("showAction", null));
            pushData.setShowUrl(json.optString("showUrl", null));
            pushData.setMcUrl(json.optString("mcUrl", null));
            return pushData;
        } catch (Exception e) {
            return null;
        }
    }
}
