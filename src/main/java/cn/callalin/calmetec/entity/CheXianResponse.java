package cn.callalin.calmetec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Result of an insurance quote lookup: success flag, error text and the picked quotes.
 */
public class CheXianResponse implements Serializable {

    private boolean success;
    private String error;
    private List<CheXianItem> cheXianItems;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setCheXianItems(List<CheXianItem> cheXianItems) {
        this.cheXianItems = cheXianItems;
    }
}
