/*
 * Hosts a single ClubTopicFragment in its layout container, adding it under the tag club on first
 * creation.
 */
package cn.callalin.android.saturn.weizhang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.activity.SaturnActivity;
import cn.callalin.android.saturn.weizhang.R;
import cn.callalin.android.saturn.weizhang.fragment.ClubTopicFragment;

public class SaturnClubTopicActivity extends SaturnActivity {
    @Override
    public String getStatName() {
        // The class name doubles as the statistics label.
        return "SaturnClubTopicActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 此Activity 只能用来打开车友会的topic列表，再无其他
        setContentView(R.layout.saturn_wz__activity_club_topic);

        // This runs only on first creation; on recreation with saved state the system restores
        // the existing fragment.
        if (savedInstanceState == null) {
            // Fragment.instantiate builds the fragment through its no-argument constructor, the
            // same way the system rebuilds it after recreation.
            Fragment clubTopicFragment = Fragment.instantiate(this, ClubTopicFragment.class.getName());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.saturn_wz__activity_club_topic, clubTopicFragment, "club")
                    .commit();
        }
    }
}
