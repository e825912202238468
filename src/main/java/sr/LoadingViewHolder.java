/*
 * Supplies the loading view. It is inflated from the host's context on the first getView and kept
 * until release clears it, after which getView inflates a new one.
 */
package sr;

import android.view.View;

import cn.callalin.calmetec.R;
import calmetec.fragment.WeizhangInfoFragment;

public class LoadingViewHolder {
    private WeizhangInfoFragment host;
    private View rootView;

    public LoadingViewHolder(WeizhangInfoFragment host) {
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
        rootView = View.inflate(host.getContext(), R.layout.calmetec__view_weizhang_list_loading, null);
        return rootView;
    }
}
