/*
 * Serializable list of per-place comment entries, each carrying a topic, a place token and a
 * dianping count, and exposed as a BaseModel for the MVP framework.
 */
package cn.callalin.calmetec.weizhang.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class WeiZhangCommentListModel implements BaseModel, Serializable {
    /**
     * Stays null until setItemList is called.
     */
    private List<WeiZhangCommentCountModel> itemList;

    public List<WeiZhangCommentCountModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<WeiZhangCommentCountModel> itemList) {
        this.itemList = itemList;
    }

    /**
     * Static nested class, so entries serialize on their own without a reference to the enclosing
     * list.
     */
    public static class WeiZhangCommentCountModel implements Serializable {
        private int dianpingCount;
        private String placeToken;
        private String topic;

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public int getDianpingCount() {
            return dianpingCount;
        }

        public void setDianpingCount(int dianpingCount) {
            this.dianpingCount = dianpingCount;
        }

        public String getPlaceToken() {
            return placeToken;
        }

        public void setPlaceToken(String placeToken) {
            this.placeToken = placeToken;
        }
    }
}
