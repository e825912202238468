/*
 * Maps each ranking list to the relative API path it is fetched from, and turns a stored int back
 * into a constant by ordinal, falling back to the first constant on bad input.
 */
package com.solvino.qichebaojia.lib.paihangbang.data;

import cn.callalin.android.core.utils.Logger;

public enum PaiHangType {
    /**
     * 销量冠军
     */
    XLZD("api/open/v2/car-ranking/serial-sales-volume-ranking.htm"),
    /**
     * 关注最多
     */
    GZZD("api/open/v2/car-ranking/serial-attention-ranking.htm"),
    /**
     * 降幅最多
     */
    JFZD("api/open/v2/car-ranking/serial-decline.htm"),
    /**
     * 新能源
     */
    XNY("api/open/v2/car-ranking/serial-electricity.htm");

    private String apiUrl;

    PaiHangType(String url) {
        apiUrl = url;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * Indexes values() by ordinal; an out-of-range value such as -1 or 4 is logged and yields XLZD
     * instead of throwing.
     */
    public static PaiHangType valueOf(int type) {
        if (type < 0 || type >= PaiHangType.values().length) {
            Logger.e("PaiHangType", "PaiHangType error! ordinal = " + type);
            return XLZD;
        }
        return PaiHangType.values()[type];
    }
}
