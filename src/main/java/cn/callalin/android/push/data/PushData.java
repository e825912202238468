package cn.callalin.android.push.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条推送消息的内容
 */
public class PushData implements Serializable {
    private String pid;
    private String dataContent;
    private String suffix;
    private String showAction;
    private String showUrl;
    private String mcUrl;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDataContent() {
        return dataContent;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }

    /**
     * data 字段解析成 JSON，无法解析时为 null
     */
    public JSONObject getData() {
        if (dataContent == null || dataContent.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(dataContent);
        } catch (Exception e) {
            return null;
        }
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getShowAction() {
        return showAction;
    }

    public void setShowAction(String showAction) {
        this.showAction = showAction;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getMcUrl() {
        return mcUrl;
    }

    public void setMcUrl(String mcUrl) {
        this.mcUrl = mcUrl;
    }
}
