package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.saturn.controller.CommonFetchMoreController;

/**
 * The list of one CommonFetchMoreController: shows its adapter and asks it for the next page
 * when the end of the list is reached. The tip at the foot says there is nothing more.
 */
public class TopicListFragment extends Fragment {

    private CommonFetchMoreController<?, ?> controller;
    private TextView tipView;

    public void setController(CommonFetchMoreController<?, ?> controller) {
        this.controller = controller;
    }

    public void refresh() {
        controller.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        if (controller == null) {
            return listView;
        }
        tipView = new TextView(inflater.getContext());
        tipView.setGravity(Gravity.CENTER);
        tipView.setPadding(0, 30, 0, 30);
        tipView.setText("没有更多了");
        listView.addFooterView(tipView, null, false);
        listView.setAdapter(controller.getAdapter());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    controller.loadMore();
                }
            }
        });
        updateTip();
        return listView;
    }

    public void updateTip() {
        if (tipView != null) {
            tipView.setVisibility(controller.isTipVisible() && !controller.hasMore() ? View.VISIBLE : View.GONE);
        }
    }
}
