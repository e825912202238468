/*
 * Switches a view among four message states (cleared, loading, no data and network error) by
 * passing its three message layouts to the matching Utils helper, chosen by the integer model.
 * preBind must run before bind, because it is what fetches those layouts from the view.
 */
package com.solvino.qichebaojia.lib.rank.presenter;

import android.view.View;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.base.mvp.presenter.BasePresenter;
import com.solvino.qichebaojia.lib.rank.view.CommMsgView;
import com.solvino.qichebaojia.lib.utils.Utils;

public class CommMsgPresenter extends BasePresenter<CommMsgView,Integer> {

    public  static final  int COMM_MSG_CLEAR_STATE = 1;
    public  static final  int COMM_MSG_LOADING_STATE = 2;
    public  static final  int COMM_MSG_NODATA_STATE = 3;
    public  static final  int COMM_MSG_NETERR_STATE = 4;

    private LinearLayout llMsgLoading;
    private LinearLayout llMsgNetError;
    private LinearLayout llMsgNoData;

    /**
     * Read only when bind gets the network-error state, so it must be set before that call to
     * reach the helper; it stays null until set.
     */
    private View.OnClickListener reloadListener = null;

    public CommMsgPresenter(CommMsgView view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();
        llMsgLoading = view.getLlMsgLoading();
        llMsgNetError = view.getLlMsgNetError();
        llMsgNoData = view.getLlMsgNoData();
    }

    @Override
    public void bind(Integer model) {

        // A null model throws NullPointerException when unboxed for this comparison, and values
        // other than 1 to 4 change nothing.
        if (COMM_MSG_CLEAR_STATE == model)
        {
            Utils.clearState(llMsgLoading,llMsgNetError,llMsgNoData);
        }else if (COMM_MSG_LOADING_STATE == model)
        {
            Utils.loadingState(llMsgLoading,llMsgNetError,llMsgNoData);
        }else if (COMM_MSG_NODATA_STATE == model)
        {
            Utils.noDataState(llMsgLoading,llMsgNetError,llMsgNoData);
        }else if (COMM_MSG_NETERR_STATE == model)
        {
            Utils.netErrrorState(llMsgLoading,llMsgNetError,llMsgNoData,reloadListener);
        }
    }

    public void  setReloadListener(View.OnClickListener reloadListener)
    {
        this.reloadListener = reloadListener;
    }
}
