package cn.callalin.android.select.car.library.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.select.car.library.R;

/**
 * 没有网络的视图: a tap asks for a reload.
 */
public class NoNetworkView extends MessageAndIconView implements StatusView {

    private OnRefreshListener refreshListener;

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setMessage(context.getString(R.string.asc__no_network_text));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMessage(String message) {
        getMessageView().setText(message);
    }
}
