package com.solvino.qichebaojia.lib.entity;

import java.util.Date;

public class Favorite extends CarRecord {
    private int syncStatus;
    private Date createTime;

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
