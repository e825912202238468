package cn.callalin.android.message.friend;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.framework.core.R;

/**
 * Base of the message centre's list fragments: a loading view and a load-error view inside
 * rootView; tapping the error view calls onRefresh.
 */
public abstract class MessageBaseFragment extends CallalinFragment {

    protected ViewGroup rootView;

    public void onRefresh() {
    }

    protected void startLoading() {
        setVisible(R.id.message__loading, true);
        setVisible(R.id.message__load_error, false);
    }

    protected void stopLoading() {
        setVisible(R.id.message__loading, false);
    }

    protected void showLoadError() {
        setVisible(R.id.message__loading, false);
        View errorView = setVisible(R.id.message__load_error, true);
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
    }

    private View setVisible(int id, boolean visible) {
        View view = rootView == null ? null : rootView.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
