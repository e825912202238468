package cn.callalin.xiaomi.android.wz.home.model;

import java.util.List;

import cn.callalin.calmetec.tbk.model.GoodsEntity;

/**
 * The flash-sale block: title, a "more" text and link, the seconds left in the sale round, the
 * seconds each column shows before switching, and the goods (six slots: three shown, three behind).
 */
public class GoodsModel {

    private String title;
    private String right;
    private String rightLink;
    private long countDown;
    private int playTime;
    private List<GoodsEntity> itemList;

    public boolean isDataValid() {
        return itemList != null && itemList.size() >= 6;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getRightLink() {
        return rightLink;
    }

    public void setRightLink(String rightLink) {
        this.rightLink = rightLink;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public List<GoodsEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsEntity> itemList) {
        this.itemList = itemList;
    }
}
