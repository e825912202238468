/*
 * Upload callback for one encrypted record: success only logs, and failure saves the returned
 * bytes under "encrypt" with the table name so reportCacheData can retry them.
 */
package com.cm.base.infoc.base;

import callback.UploadListener;
import util.CacheStore;
import util.Logger;

final class EncryptUploadListener implements UploadListener {

    final ReportManager manager;
    final String tableName;

    EncryptUploadListener(ReportManager manager, String tableName) {
        this.manager = manager;
        this.tableName = tableName;
    }

    @Override
    public void onSuccess() {
        Logger.debug("上报加密数据成功：" + tableName);
    }

    @Override
    public void onFailure(byte[] data) {
        CacheStore.save(this.manager.context, "encrypt", tableName, data);
        Logger.debug("上报加密数据失败：" + tableName);
    }
}
