/*
 * Shows a horizontally paged set of question topics on the home page, plus three buttons for more
 * topics, asking and answering. initView wires the pager to a single AskContentAdapter, and
 * setData replaces that adapter's contents. Clicks are dispatched by view id in onClick, each
 * opening a destination and logging an event.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import cn.callalin.android.core.activity.UrlOpener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseView;
import calmetec.navigation.CalmetecNavigator;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.xiaomi.android.wz.R;
import home.views.AskContentAdapter;

import java.util.List;

/**
 * Description: 首页展示汽车问答的View
 */

public class HomeSaturnView extends LinearLayout implements View.OnClickListener, BaseView {

    private AskContentAdapter adapter;

    public HomeSaturnView(Context context) {
        super(context);
        initView();
    }

    public HomeSaturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.wz__view_home_saturn, this);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.wz__home_saturn_ask_content);
        // Keeps up to two pages on each side of the current one alive. The 8dp page margin is
        // converted to pixels for the current density.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(DisplayUtils.dip2px(8));
        this.adapter = new AskContentAdapter(getContext());
        viewPager.setAdapter(adapter);

        findViewById(R.id.wz__home_saturn_more).setOnClickListener(this);
        findViewById(R.id.wz__home_saturn_ask).setOnClickListener(this);
        findViewById(R.id.wz__home_saturn_answer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id falls through every branch and does nothing.
        if (v.getId() == R.id.wz__home_saturn_more) {
            CalmetecNavigator.openTopicById(28681L);
            EventTracker.CarQaPage.clickMore();
        } else if (v.getId() == R.id.wz__home_saturn_ask) {
            UrlOpener.open("http://community.nav.example/topic/publish?topicType=105");
            EventTracker.CarQaPage.clickAskDriver();
        } else if (v.getId() == R.id.wz__home_saturn_answer) {
            UrlOpener.open("http://community.nav.example/answer-list/home");
            EventTracker.CarQaPage.clickHelpAnswer();
        }
    }

    public void setData(List<TopicListJsonData> dataList) {
        // The list goes straight to the adapter, so how an empty or null list is shown depends on
        // AskContentAdapter.
        adapter.setData(dataList);
    }

    @Override
    public View getView() {
        // Satisfies BaseView by returning this view as its own root.
        return this;
    }
}
