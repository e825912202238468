/*
 * Shows LocateFragment for picking a map place, handing the launch extras through unchanged as the
 * fragment's arguments and labelling the title bar's right action as submit.
 */
package cn.callalin.calmetec.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;

public class UploadLocateActivity extends WeizhangActivity {
    @Override
    protected String getPageTitle() {
        return "位置";
    }

    @Override
    public String getStatName() {
        return "选择地图地点";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment locateFragment = Fragment.instantiate(this, LocateFragment.class.getName(), getIntent().getExtras());
        replaceFragment(locateFragment);
        this.titleView.setRightText("提交");
    }
}
