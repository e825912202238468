/*
 * Shows hot-label results as swipeable tabbed pages built from the labels passed in the launching
 * intent and six fixed banner images. onCreate sets the layout, then assignViews binds the views
 * and the title. initConditions then builds the pager adapter from the "labels" and "index" extras
 * and links the tab strip to it. finish is overridden so that, when this is the only activity in
 * its task, the app's launch activity is started before it closes.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.ui.framework.view.commonview.CommonViewPager;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import cn.callalin.android.ui.framework.widget.tab.container.ViewPagerContainer;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;

import java.util.ArrayList;
import java.util.List;

public class FindLabelResultActivity extends CallalinActivity {

    private PagerSlidingTabStrip slidingTabStrip;
    private CommonViewPager pager;
    private ImageView ibtnBack;
    private LinearLayout llActionButtons;
    private TextView tvActionBarTitle;

    /**
     * This is the page shown first, taken from the "index" extra, which defaults to 0.
     */
    private int index;

    /** 热门标签横幅图片 */
    private ArrayList<Integer> hotLabelBanners;

    /**
     * This list is always created, even when the intent carries no labels, so the adapter never
     * receives null.
     */
    private ArrayList<LabelEntity> hotLabelList;

    private FindLabelStatePagerAdapter pagerAdapter;

    /**
     * 分配页面对象
     */
    private void assignViews() {
        slidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.slidingTabStrip);
        pager = (CommonViewPager) findViewById(R.id.pager);
        ibtnBack = (ImageView) findViewById(R.id.ibtnBack);
        tvActionBarTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to "热门类别".
        if(TextUtils.isEmpty(title)) {
            tvActionBarTitle.setText("热门类别");
        } else {
            tvActionBarTitle.setText(title);
        }
        llActionButtons = (LinearLayout) findViewById(R.id.llActionButtons);
        llActionButtons.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initConditions() {
        // 图片集合
        hotLabelBanners = new ArrayList<Integer>();
        hotLabelList = new ArrayList<LabelEntity>();

        // The banners are added in a fixed order and passed to the adapter together with the label
        // list.
        hotLabelBanners.add(R.drawable.bj__find_banner_ypyy);
        hotLabelBanners.add(R.drawable.bj__find_banner_djsw);
        hotLabelBanners.add(R.drawable.bj__find_banner_jqsn);
        hotLabelBanners.add(R.drawable.bj__find_banner_ggsf);
        hotLabelBanners.add(R.drawable.bj__find_banner_wyns);
        hotLabelBanners.add(R.drawable.bj__find_banner_rxds);

        Intent intent = getIntent();
        ArrayList<LabelEntity> labelList = intent.getParcelableArrayListExtra("labels");
        index = intent.getIntExtra("index", 0);

        // A missing or empty "labels" extra leaves hotLabelList empty.
        if (labelList != null && labelList.size() > 0) {
            hotLabelList.addAll(labelList);
        }

        pagerAdapter = new FindLabelStatePagerAdapter(getSupportFragmentManager(),
                hotLabelBanners, hotLabelList);

        pager.setAdapter(pagerAdapter);

        ViewPagerContainer pagerTabHelper = new ViewPagerContainer(pager);
        slidingTabStrip.setViewPager(pagerTabHelper);

        // 设置默认展示的页面
        pager.setCurrentItem(index);




        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden finish, so the back button also runs doBack.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__find_hot_result);
        // assignViews must run first, because initConditions uses pager, slidingTabStrip and
        // ibtnBack, which are assigned there.
        assignViews();
        initConditions();
    }

    @Override
    public String getStatName() {
        return "发现-标签-结果";
    }

    private void doBack() {
        try {
            // getRunningTasks(1) returns the top task. If it holds one activity or fewer, closing
            // this one would leave it empty, so the launch intent of this package is started. Any
            // exception skips this step and finishing still goes on.
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos.get(0).numActivities <= 1) {
                Intent startIntent = getPackageManager().getLaunchIntentForPackage(
                        getPackageName());
                if (startIntent != null) {
                    startActivity(startIntent);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        // doBack runs before super.finish, so the launch activity is requested while this activity
        // is still closing.
        doBack();
        super.finish();
    }
}
