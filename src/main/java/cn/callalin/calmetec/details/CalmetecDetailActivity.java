/*
 * Detail-page activity that checks its launch intent, then hosts a CalmetecAddressFragment built
 * from the intent extras. The source type picks which entity the fragment reads out of
 * RANK_DATA_KEY. The title bar's back and share actions are wired to finish the activity or call
 * into the fragment.
 */
package cn.callalin.calmetec.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.views.TitleView;

/**
 * 违章详情页Activity
 */
public class CalmetecDetailActivity extends WeizhangActivity {
    /**
     * Intent key whose value must be one of FROM_RECORD, FROM_WEIZHANG or FROM_RANK.
     */
    public static final String FROM_ACTIVITY_KEY = "from_activity";
    public static final int FROM_RECORD = 1;
    public static final int FROM_WEIZHANG = 2;
    public static final int FROM_RANK = 3;
    // 排名数据
    public static final String RANK_DATA_KEY = "rank_data";
    // 城市数据
    public static final String WEIZHANG_DATA_KEY = "weizhang_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFragment();
    }

    private void initFragment() {
        Intent intent = getIntent();
        Bundle data = new Bundle();
        int from = intent.getIntExtra(FROM_ACTIVITY_KEY, -1);
        // A missing source defaults to -1, and any value outside 1..3 closes the activity before a
        // fragment is created.
        if (from < FROM_RECORD || from > FROM_RANK) {
            finish();
            return;
        }

        // RANK_DATA_KEY is required for every source because it carries the main entity: a record
        // model, a violation or a rank entity, depending on the source type.
        if (intent.getSerializableExtra(RANK_DATA_KEY) == null) {
            finish();
            return;
        }
        data.putInt(FROM_ACTIVITY_KEY, from);
        data.putSerializable(RANK_DATA_KEY, intent.getSerializableExtra(RANK_DATA_KEY));
        // WEIZHANG_DATA_KEY is optional and may be copied as null; the fragment reads it only for
        // FROM_RECORD, as a city.
        data.putSerializable(WEIZHANG_DATA_KEY, intent.getSerializableExtra(WEIZHANG_DATA_KEY));

        CalmetecAddressFragment fragment = (CalmetecAddressFragment) Fragment.instantiate(this, CalmetecAddressFragment.class.getName(), data);
        replaceFragment(fragment, null, false);
        // Runs after replaceFragment so that the share click is routed to this same fragment
        // instance.
        setupTitleBar(fragment);
    }

    private void setupTitleBar(final CalmetecAddressFragment fragment) {
        titleView.setRightText("分享");
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
                // Both the title-bar back button and the system back key send the same back-click
                // event.
                EventTracker.ViolationDetailPage.clickBack();
            }

            @Override
            public void onRightClick() {
                fragment.onShareClicked();
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return "违章详情页";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.ViolationDetailPage.clickBack();
    }

    @Override
    public String getStatName() {
        return "违章详情页";
    }
}
