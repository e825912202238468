package cn.callalin.android.ui.framework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import cn.callalin.android.core.config.CallalinFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: inflates getLayoutResId(), hands the view to onInflated, then onViewStubInflate,
 * and calls onStartLoading once the first time the fragment is both created and visible.
 */
public abstract class BaseFragment2 extends CallalinFragment {
    protected View contentView;
    private boolean loadStarted;
    private boolean viewReady;

    protected abstract int getLayoutResId();

    protected abstract void onInflated(View contentView, Bundle savedInstanceState);

    protected void onViewStubInflate(Bundle savedInstanceState) {
    }

    protected void onStartLoading() {
    }

    public String getStatName() {
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutResId(), container, false);
        return contentView;
    }

    /** onInflated runs once the view is the fragment's own, so getView() already answers it. */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInflated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (contentView != null && !viewReady) {
            viewReady = true;
            onViewStubInflate(savedInstanceState);
        }
        startLoadingIfNeed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        startLoadingIfNeed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        loadStarted = false;
    }

    private void startLoadingIfNeed() {
        if (viewReady && !loadStarted && getUserVisibleHint()) {
            loadStarted = true;
            onStartLoading();
        }
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }
}
