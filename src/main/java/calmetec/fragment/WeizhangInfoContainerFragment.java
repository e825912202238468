/*
 * Hosts the violation info fragment inside a pull-to-refresh frame and connects the two. The frame
 * must exist before the child is created, because the child receives it through setRefreshLayout.
 * A pull then calls the child's refresh. checkCanDoRefresh allows a pull only when the inner list
 * is scrolled to the top.
 */
package calmetec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.pulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.pulltorefresh.PtrHandler;
import cn.callalin.calmetec.views.CalmetecPtrFrameLayout;
import cn.callalin.android.ui.framework.fragment.BaseFragment2;

public class WeizhangInfoContainerFragment extends BaseFragment2 {

    private WeizhangInfoFragment infoFragment;
    private CalmetecPtrFrameLayout ptrLayout;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        // The frame is set up first because initInfoFragment hands ptrLayout to the child.
        initPullLayout(rootView);
        initInfoFragment(rootView);
    }

    public WeizhangInfoFragment getInfoFragment() {
        return infoFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.calmetec__fragment_weizhang_info_container;
    }

    @Override
    public String getStatName() {
        return "违章列表容器页面";
    }

    private void initInfoFragment(View rootView) {
        // The child is built from this fragment's own arguments, so it receives the same car keys
        // that the container was given.
        infoFragment = (WeizhangInfoFragment) Fragment.instantiate(getContext(), WeizhangInfoFragment.class.getName(), getArguments());
        infoFragment.setRefreshLayout(ptrLayout);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.weizhang_info_fragment_container, infoFragment)
                .disallowAddToBackStack()
                .commitAllowingStateLoss();
    }

    private void initPullLayout(View rootView) {
        ptrLayout = (CalmetecPtrFrameLayout) rootView.findViewById(R.id.weizhang_info_container_layout);
        // post defers setting the offset until the layout's message queue runs this runnable.
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                // 触发刷新的下拉偏移量
                int PTR_HEADER_HEIGHT = 200;
                ptrLayout.setOffsetToRefresh(PTR_HEADER_HEIGHT);
            }
        });
        // CalmetecPtrFrameLayout init
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // infoFragment is assigned in initInfoFragment right after this handler is set, so
                // it is already set by the time a pull can start.
                infoFragment.refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Looks two levels down: if the first child of content's first child is a
                // PullToRefreshListView, its inner list decides; otherwise content itself is
                // checked.
                if (content instanceof ViewGroup) {
                    View old = ((ViewGroup) content).getChildAt(0);
                    if (old instanceof ViewGroup) {
                        View child = ((ViewGroup) old).getChildAt(0);
                        if (child instanceof PullToRefreshListView) {
                            return PtrHandler.isAtTop(((PullToRefreshListView) child).getRefreshableView());
                        }
                    }
                }

                return PtrHandler.isAtTop(content);
            }
        });
    }
}
