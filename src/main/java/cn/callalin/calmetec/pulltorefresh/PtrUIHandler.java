package cn.callalin.calmetec.pulltorefresh;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** A header following the pull: reset, prepare, refreshing, complete, and every position change. */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
