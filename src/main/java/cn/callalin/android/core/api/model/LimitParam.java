package cn.callalin.android.core.api.model;

public class LimitParam {
    private final String limitId;

    public LimitParam(String limitId) {
        this.limitId = limitId;
    }

    public String getLimitId() {
        return limitId;
    }
}
