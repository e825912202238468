package cn.callalin.calmetec.pulltorefresh;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/** Decides whether a pull may start and starts the refresh. */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);

    /** True when view is scrolled to its top, so pulling down should move the header. */
    static boolean isAtTop(View view) {
        return !PtrDefaultHandler.canChildScrollUp(view);
    }
}
