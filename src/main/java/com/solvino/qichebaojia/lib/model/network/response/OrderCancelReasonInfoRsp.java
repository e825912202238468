package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 取消询价的原因：标题和可选的原因
 */
public class OrderCancelReasonInfoRsp implements Serializable {
    private String title;
    private List<String> reasonList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }
}
