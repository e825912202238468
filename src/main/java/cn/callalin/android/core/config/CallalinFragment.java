package cn.callalin.android.core.config;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Base fragment: page statistics and the same annotation injector as {@link CallalinActivity}.
 */
public abstract class CallalinFragment extends Fragment implements StatNameProvider {

    public abstract String getStatName();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ContentView contentView = getClass().getAnnotation(ContentView.class);
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        int layout = getResources().getIdentifier(contentView.resName(), "layout", getActivity().getPackageName());
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CallalinActivity.injectExtras(this, getArguments());
        CallalinActivity.injectViews(this, view, getActivity());
        CallalinActivity.callAfterViews(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = getStatName();
        if (name != null && name.length() > 0) {
            StatisticsUtils.onEventStart(getActivity(), "页面", name);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String name = getStatName();
        if (name != null && name.length() > 0) {
            StatisticsUtils.onEventEnd(getActivity(), "页面", name);
        }
    }
}
