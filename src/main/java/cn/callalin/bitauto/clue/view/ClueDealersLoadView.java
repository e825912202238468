/*
 * A load view for the dealer lists whose only change from SimpleLoadView is which view stands for
 * the no-data state.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.bitauto.base.view.loadview.impl.SimpleLoadView;

public class ClueDealersLoadView extends SimpleLoadView {

    public ClueDealersLoadView(Context context) {
        super(context);
    }

    public ClueDealersLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClueDealersLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getLoadNoDataViewInternal() {
        // With no no-data view set, a fresh ClueDealersLoadNoDataView is built on every call, so
        // repeated calls return different instances until one is set.
        return getLoadNoDataView() == null ? new ClueDealersLoadNoDataView(getContext()) : getLoadNoDataView();
    }

}
