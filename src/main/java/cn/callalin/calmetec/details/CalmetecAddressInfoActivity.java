/*
 * Checks its launch extras and then hosts an AddressInfoFragment with a share action in the title
 * bar. onCreate calls openAddressFragment, which finishes the activity when from_activity is
 * outside 1–3 or rank_data is absent. Otherwise it copies the extras into the fragment's
 * arguments, shows the fragment, and wires the share listener to both this activity and that
 * fragment.
 */
package cn.callalin.calmetec.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;

public class CalmetecAddressInfoActivity extends WeizhangActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openAddressFragment();
    }

    private void openAddressFragment() {
        Intent activityIntent = getIntent();
        Bundle fragmentIntent = new Bundle();
        int act = activityIntent.getIntExtra("from_activity", -1);
        // A missing extra reads as -1, so it fails this range check just like an out-of-range
        // value.
        if (act < 1 || act > 3) {
            finish();
        } else if (activityIntent.getSerializableExtra("rank_data") == null) {
            finish();
        } else {
            fragmentIntent.putInt("from_activity", act);
            fragmentIntent.putSerializable("rank_data", activityIntent.getSerializableExtra("rank_data"));
            // Unlike rank_data, weizhang_data is not checked and is passed on even when absent.
            fragmentIntent.putSerializable("weizhang_data", activityIntent.getSerializableExtra("weizhang_data"));
            AddressInfoFragment addressInfoFragment = (AddressInfoFragment) Fragment.instantiate(this, AddressInfoFragment.class.getName(), fragmentIntent);
            replaceFragment(addressInfoFragment);
            setupShareButton(addressInfoFragment);
        }
    }

    private void setupShareButton(AddressInfoFragment fragment) {
        this.titleBar.setRightText("分享");
        this.titleBar.setOnTitleClickListener(new ShareTitleClickListener(this, fragment));
    }

    @Override
    protected String getTitleText() {
        return "违章详情";
    }
}
