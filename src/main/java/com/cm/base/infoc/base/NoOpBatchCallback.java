/*
 * Completion callback that does nothing, passed to reportCacheData when the caller needs no
 * notice.
 */
package com.cm.base.infoc.base;

import callback.CompleteCallback;

final class NoOpBatchCallback implements CompleteCallback {

    final ReportManager manager;

    NoOpBatchCallback(ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete() {

    }
}
