/*
 * Supplies the no-data view. It is inflated from the host's context on the first getView and kept
 * until release clears it, after which getView inflates a new one.
 */
package sr;

import android.view.View;

import cn.callalin.calmetec.R;
import calmetec.fragment.WeizhangInfoFragment;

/**
 * 没有数据
 */
public class NoDataViewHolder {
    private WeizhangInfoFragment host;
    private View rootView;

    public NoDataViewHolder(WeizhangInfoFragment host ) {
        this.host = host;
    }


    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * Only drops the reference. WeiZhangContentViewHolder removes the view from the container
     * before calling this.
     */
    public void release() {
        rootView = null;
    }

    private View initView() {
        rootView = View.inflate(host.getContext(), R.layout.calmetec__view_weizhang_list_no_data, null);
        return rootView;
    }

}
