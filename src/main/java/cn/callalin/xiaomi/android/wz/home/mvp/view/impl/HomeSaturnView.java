/*
 * Shows Q&A topics in a ViewPager and routes taps on three buttons to the topic list or to web
 * pages. initView creates the pager's AskContentAdapter, which setTopics later fills. It also
 * registers this class as the click listener for the more, ask and answer buttons. The view serves
 * as its own BaseView target.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseView;
import calmetec.navigation.CalmetecNavigator;
import cn.callalin.xiaomi.android.wz.R;
import home.views.AskContentAdapter;

import java.util.List;

/**
 * 首页，车友圈，问答
 */
public class HomeSaturnView extends LinearLayout implements View.OnClickListener, BaseView {

    private AskContentAdapter pagerAdapter;

    public HomeSaturnView(Context context) {
        super(context);
        initView();
    }

    public HomeSaturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.wz__view_home_saturn, this);
        ViewPager pager = (ViewPager) findViewById(R.id.wz__home_saturn_ask_content);
        // Keeps up to two pages on each side of the current one alive, so swiping to them does not
        // rebuild their views.
        pager.setOffscreenPageLimit(2);
        pagerAdapter = new AskContentAdapter(getContext());
        pager.setAdapter(pagerAdapter);

        findViewById(R.id.wz__home_saturn_more).setOnClickListener(this);
        findViewById(R.id.wz__home_saturn_ask).setOnClickListener(this);
        findViewById(R.id.wz__home_saturn_answer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one by one, so a click from any other view does nothing.
        if (v.getId() == R.id.wz__home_saturn_more) {
            CalmetecNavigator.openTopicList(28681L);
        } else if (v.getId() == R.id.wz__home_saturn_ask) {
            UrlOpener.open("http://saturn.nav.example/topic/publish?topicType=105");
        } else if (v.getId() == R.id.wz__home_saturn_answer) {
            UrlOpener.open("http://saturn.nav.example/answer-list/home");
        }
    }

    public void setTopics(List<TopicListJsonData> topics) {
        // Data reaches the pager only through the adapter created in initView; the pager itself is
        // not kept in a field.
        pagerAdapter.setData(topics);
    }

    @Override
    public View getView() {
        return this;
    }
}
