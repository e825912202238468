package cn.callalin.android.saturn.weizhang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.weizhang.R;

/**
 * A page of the community home: holds the list of one controller, loaded when first shown.
 */
abstract class ControllerFragment extends Fragment {
    private CommonFetchMoreController<?, ?> controller;

    protected abstract CommonFetchMoreController<?, ?> createController();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(R.id.saturn_wz__list_container);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (controller == null) {
            controller = createController();
            controller.refresh();
        }
        if (getChildFragmentManager().findFragmentById(R.id.saturn_wz__list_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.saturn_wz__list_container, controller.getFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.release();
        }
    }
}
